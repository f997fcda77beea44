package com.alnera.orsnjxuc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.hotupdate.PatchManager;
import injector.InjectorBuilder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plays the Dart side for one call: starts the app and MainActivity, sends the call given by -Dcall.channel,
 * -Dcall.method and -Dcall.args (JSON), runs the main looper until the reply comes and prints it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotUpdateApplication.class)
public class Launcher {
    static final Object NONE = new Object();

    public static AtomicReference<Object> send(FlutterEngine engine, String channel, String method, Object args) {
        AtomicReference<Object> reply = new AtomicReference<>(NONE);
        engine.getDartSide().send(channel, new MethodCall(method, args), reply::set);
        return reply;
    }

    /** Runs the main looper until the reply envelope comes ([value], [code, message, details], null = not implemented). */
    public static Object await(AtomicReference<Object> reply) throws InterruptedException {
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

    /** The one-per-process statics, so that the next start initializes afresh. */
    @After
    public void reset() {
        PatchManager.initialized = false;
        PatchManager.activePatch = "";
        PatchManager.startupConfirmed = false;
        InjectorBuilder.accessed = false;
        InjectorBuilder.instance = null;
    }

    static Object toJava(Object json) throws Exception {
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
        if (channel == null || channel.isEmpty()) return;
        String args = System.getProperty("call.args", "");
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        Object reply = call(engine, channel, System.getProperty("call.method"), args.isEmpty() ? null : toJava(new JSONTokener(args).nextValue()));
        List<?> list = (List<?>) reply;
        System.out.println(list == null ? "notImplemented" : (list.size() == 1 ? "success " : "error ") + new JSONArray(list));
    }
}
