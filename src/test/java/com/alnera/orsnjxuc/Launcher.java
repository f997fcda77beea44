/*
 * Helpers that play the Dart side of a FlutterEngine. send posts a MethodCall through getDartSide
 * and captures the reply, await runs Robolectric's main looper until the reply arrives, and call
 * combines the two. reset clears the per-process statics, and toJava converts org.json values into
 * maps. The launch test does nothing unless the call.channel system property is set.
 */
package com.alnera.orsnjxuc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.hotupdate.PatchManager;
import injector.InjectorBuilder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** Plays the Dart side: starts the app and MainActivity, sends -Dcall.channel/method/args (JSON), prints the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotUpdateApplication.class)
public class Launcher {
    /**
     * Sentinel for "no reply yet", kept apart from a null reply, which means notImplemented.
     */
    static final Object NONE = new Object();

    public static AtomicReference<Object> send(FlutterEngine engine, String channel, String method, Object args) {
        AtomicReference<Object> reply = new AtomicReference<>(NONE);
        // The handler may reply later, once the looper runs queued work, so the envelope is stored
        // whenever it arrives.
        engine.getDartSide().send(channel, new MethodCall(method, args), reply::set);
        return reply;
    }

    /** Runs the main looper until the reply envelope comes ([value], [code, message, details], null = not implemented). */
    public static Object await(AtomicReference<Object> reply) throws InterruptedException {
        // Up to 1000 rounds of idle plus a 10 ms sleep, about 10 s, before giving up with "no
        // reply".
        for (int i = 0; reply.get() == NONE && i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (reply.get() == NONE) throw new AssertionError("no reply");
        return reply.get();
    }

    public static Object call(FlutterEngine engine, String channel, String method, Object args) throws InterruptedException {
        return await(send(engine, channel, method, args));
    }

    @After
    public void tearDown() {
        reset();
    }

    /** One-per-process statics: the next start initializes afresh. */
    public static void reset() {
        // Clears each static that startup sets once per process, so a later onCreate or activity
        // start initializes anew.
        PatchManager.initialized = false;
        PatchManager.activePatch = "";
        PatchManager.startupConfirmed = false;
        InjectorBuilder.accessed = false;
        InjectorBuilder.instance = null;
    }

    static Object toJava(Object json) throws Exception {
        // Non-objects are returned as they are, JSONObject.NULL becomes null, and a JSONArray is
        // passed through without conversion.
        if (!(json instanceof JSONObject)) return json == JSONObject.NULL ? null : json;
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toJava(((JSONObject) json).get(key)));
        }
        return map;
    }

    @Test
    public void launch() throws Exception {
        String channel = System.getProperty("call.channel");
        // Returns at once without the property, so normal test runs pass.
        if (channel == null || channel.isEmpty()) return;
        String args = System.getProperty("call.args", "");
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        // JSONTokener accepts any JSON value as arguments, not only an object. An empty string
        // sends null.
        Object reply = call(engine, channel, System.getProperty("call.method"), args.isEmpty() ? null : toJava(new JSONTokener(args).nextValue()));
        List<?> list = (List<?>) reply;
        // Prints "notImplemented" for a null reply, otherwise "success" for one element or "error"
        // for three, followed by the envelope as JSON.
        System.out.println(list == null ? "notImplemented" : (list.size() == 1 ? "success " : "error ") + new JSONArray(list));
    }
}
