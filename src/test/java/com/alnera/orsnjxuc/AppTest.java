/*
 * Robolectric tests that act as the Dart side of MainActivity's Flutter engine and check the
 * static state of PatchManager and InjectorBuilder. boot writes patch folders and state.json under
 * PatchManager.patchesDir(), clears the per-process statics with reset, then runs
 * Application.onCreate again so startup reads that state. saved() reads state.json back for
 * comparison. start builds the activity and subscribes to the event channel. serve starts a local
 * HTTP server that sends a two-entry zip for the download tests. Each test must end with reset,
 * which stop does, or the next startup sees initialized statics.
 */
package com.alnera.orsnjxuc;

import static android.os.Looper.getMainLooper;
import static com.alnera.orsnjxuc.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.bridge.SessionEntryHandler;
import app.dispatch.MultiTask;
import app.hotupdate.PatchManager;
import com.sun.net.httpserver.HttpServer;
import dev.hotupdate.flutter_hot_update.HotUpdateRestartActivity;
import injector.InjectorBuilder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HotUpdateApplication.class)
public class AppTest {
    /**
     * HU is the method channel that the tests call. EV is its event channel, where the app sends
     * events that start() collects.
     */
    static final String HU = "flutter_hot_update", EV = HU + "/events";
    /**
     * The state.json that startup writes when no patch is usable, in saved()'s form with every
     * double quote removed.
     */
    static final String FRESH = "{baseBuild:build_1,active:,previous:,pending:,failed:[],trial:false}";
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> ac;
    FlutterEngine engine;
    /**
     * Holds element 0 of each event envelope received on EV, in the order the events arrive.
     */
    List<Object> events = new ArrayList<>();
    HttpServer server;

    @After
    public void stop() {
        // Clears the statics so that the next test's onCreate initializes from scratch. stop(0)
        // shuts the server down without a grace period.
        reset();
        if (server != null) server.stop(0);
    }

    void start() {
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        engine = ac.get().getFlutterEngine();
        // Each event arrives as a list envelope, and its first element is the payload.
        engine.getDartSide().setMessageHandler(EV, (m, r) -> events.add(((List) m).get(0)));
        // Under the EventChannel protocol the app's stream gets a sink only after "listen", so
        // events stay empty without this call.
        engine.getDartSide().send(EV, new MethodCall("listen", null));
    }

    Object hu(String method, String json) throws Exception {
        // The JSON may use single quotes and unquoted keys, as the tests write it. toJava turns it
        // into nested maps, and null sends null arguments.
        return call(engine, HU, method, json == null ? null : toJava(new JSONObject(json)));
    }

    /** Success reply [value] (size 1) or error [code, message, details] (3): value or code. */
    static Object at(Object reply, int size) {
        // The size check tells a success from an error. For example, reply ["busy", msg, null]
        // with size 3 returns "busy". The reply is used as the failure message.
        assertEquals(reply.toString(), size, ((List) reply).size());
        return ((List) reply).get(0);
    }

    static File dir(String path) {
        return new File(PatchManager.patchesDir(), path);
    }

    /**
     * Each listed id gets a folder holding one-byte package.zip and libapp.so files. The state
     * string is written verbatim before startup runs again.
     */
    void boot(String state, String... patches) throws Exception {
        for (String id : patches) {
            dir(id).mkdirs();
            Files.write(dir(id + "/package.zip").toPath(), new byte[1]);
            Files.write(dir(id + "/libapp.so").toPath(), new byte[1]);
        }
        Files.write(dir("state.json").toPath(), state.getBytes());
        reset();
        app.onCreate();
    }

    static String saved() throws Exception {
        // Removing every double quote lets expected values be written without escapes:
        // {"active":"a"} reads as {active:a}.
        return new String(Files.readAllBytes(dir("state.json").toPath())).replace("\"", "");
    }

    String serve(boolean slow) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"package.zip", "libapp.so"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry holds 1 << 20 = 1,048,576 zero bytes, the length that the stage test
                // checks after extraction.
                zip.write(new byte[1 << 20]);
            }
        }
        byte[] body = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p", x -> {
            x.sendResponseHeaders(200, body.length);
            // The body goes out in flushed 64-byte chunks. In slow mode each chunk waits 50 ms,
            // which spreads the transfer over many pauses so that cancel lands mid-download.
            for (int i = 0; i < body.length; i += 64) {
                x.getResponseBody().write(body, i, Math.min(64, body.length - i));
                x.getResponseBody().flush();
                if (slow) LockSupport.parkNanos(50_000_000);
            }
            x.close();
        });
        server.start();
        // Builds the stage arguments with patch id p. Tests replace "/p'" with "/x'" to request an
        // unregistered path, which HttpServer answers with 404.
        return "{patchId:'p',url:'http://127.0.0.1:" + server.getAddress().getPort() + "/p'}";
    }

    @Test
    public void startupWithFreshStateUsesApkOncePerProcess() throws Exception {
        assertEquals(FRESH, saved());
        // Null loader args mean startup passed no patch library to the loader.
        assertNull(InjectorBuilder.instance.loader.args);
        assertTrue(InjectorBuilder.instance.loader.initializationComplete);
        // A second startup in the same process throws until reset clears the statics.
        assertThrows(IllegalStateException.class, app::onCreate);
        // A state from a different baseBuild is discarded along with the patch folders it names.
        boot("{baseBuild:'old',active:'a',trial:true}", "a");
        assertEquals(FRESH, saved());
        assertFalse(dir("a").exists());
    }

    @Test
    public void startupActivatesPendingPatchOnTrial() throws Exception {
        boot("{baseBuild:'build_1',active:'a',healthy:['a'],pending:'b'}", "a", "b");
        // Pending b becomes active on trial, and the old active a becomes previous.
        assertEquals("{baseBuild:build_1,active:b,healthy:[a],pending:,previous:a,failed:[],trial:true}", saved());
        assertEquals("b", PatchManager.activePatch);
        // The loader's first argument points the Flutter engine at the active patch's libapp.so.
        assertEquals("--aot-shared-library-name=" + dir("b/libapp.so"), InjectorBuilder.instance.loader.args[0]);
    }

    @Test
    public void startupRollsBackUnconfirmedTrial() throws Exception {
        boot("{baseBuild:'build_1',active:'b',previous:'a',trial:true,healthy:['a']}", "a", "b");
        // A trial that is still unconfirmed at startup rolls back to previous a. Patch b is listed
        // as failed and its folder is deleted.
        assertEquals("{baseBuild:build_1,active:a,previous:,trial:false,healthy:[a],lastRollback:startup_unconfirmed,pending:,failed:[b]}", saved());
        assertFalse(dir("b").exists());
    }

    @Test
    public void startupDropsPatchFailingVerification() throws Exception {
        // Pending c has no folder, so verification fails and it moves to failed while active a
        // stays.
        boot("{baseBuild:'build_1',active:'a',pending:'c',healthy:['a']}", "a");
        assertEquals("{baseBuild:build_1,active:a,pending:,healthy:[a],lastRollback:verification_failed,previous:,failed:[c],trial:false}", saved());
        // With no patch left there is no active id and no loader argument.
        boot("{baseBuild:'build_1',pending:'d'}");
        assertTrue(saved().contains("active:,previous:,failed:[d]"));
        assertNull(InjectorBuilder.instance.loader.args);
    }

    @Test
    public void hostActivityServesBuildInfo() throws Exception {
        start();
        Object info = at(call(engine, "app_build_info", "getAppBuildInfo", null), 1);
        // TreeMap sorts the keys so that toString gives a fixed order.
        assertEquals("{appCode=orsnjxuc, appNickname=Orsnjxuc, channel=, inviteCode=}", new TreeMap((Map) info).toString());
        // Unknown methods on either channel reply null, the notImplemented envelope.
        assertNull(call(engine, "app_build_info", "other", null));
        assertNull(hu("other", null));
    }

    @Test
    public void installedBuildInfoNeedsBuildName() throws Exception {
        start();
        Object info = at(call(engine, "installed_build_info", "getInstalledBuildInfo", null), 1);
        assertEquals("{appBuildNumber=0, appCode=orsnjxuc, appName=1.0.0, appNickname=Orsnjxuc, appVersion=, channel=, inviteCode=, patchId=}", new TreeMap((Map) info).toString());
        // Removing the APP_BUILD_NAME meta-data entry makes the same call reply with an error.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("APP_BUILD_NAME");
        assertEquals("installed_build_info_error", at(call(engine, "installed_build_info", "getInstalledBuildInfo", null), 3));
    }

    @Test
    public void statusAndConfirmOfRunningPatch() throws Exception {
        boot("{baseBuild:'build_1',pending:'b'}", "b");
        start();
        assertEquals("{activePatchId=b, pendingPatchId=null, releaseMode=true, startupConfirmed=false}", new TreeMap((Map) at(hu("status", null), 1)).toString());
        // Confirm must name the running patch for both the compiled and the resource id. Leaving
        // out resourcePatchId gives patch_mismatch, and a non-string id gives internal_error.
        assertEquals("patch_mismatch", at(hu("confirm", "{compiledPatchId:'b'}"), 3));
        assertEquals("internal_error", at(hu("confirm", "{compiledPatchId:1}"), 3));
        assertEquals(true, ((Map) at(hu("confirm", "{compiledPatchId:'b',resourcePatchId:'b'}"), 1)).get("startupConfirmed"));
        // Confirming ends the trial and records b as healthy.
        assertTrue(saved().endsWith("trial:false,healthy:[b]}"));
    }

    @Test
    public void stageDownloadsPatchAndSendsEvents() throws Exception {
        String args = serve(false);
        start();
        assertEquals("invalid_arguments", at(hu("stage", null), 3));
        // The unregistered path returns 404, so staging fails without changing pending.
        assertEquals("download_failed", at(hu("stage", args.replace("/p'", "/x'")), 3));
        assertEquals("p", ((Map) at(hu("stage", args), 1)).get("pendingPatchId"));
        assertTrue(saved().contains("pending:p"));
        // libapp.so is extracted at its full size from the served zip.
        assertEquals(1 << 20, dir("p/libapp.so").length());
        assertEquals("progress", ((Map) events.get(0)).get("type"));
        assertEquals("{patchId=p, type=staged}", new TreeMap((Map) events.get(events.size() - 1)).toString());
    }

    @Test
    public void cancelStopsDownloadInFlight() throws Exception {
        String args = serve(true);
        start();
        // Sent without waiting, so the download keeps running while other calls go through.
        AtomicReference<Object> stage = send(engine, HU, "stage", toJava(new JSONObject(args)));
        // Pumps the looper for up to 500 rounds of 10 ms until the first progress event shows that
        // the download has started.
        for (int i = 0; events.isEmpty() && i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only one stage runs at a time.
        assertEquals("busy", at(hu("stage", args), 3));
        assertNull(at(hu("cancel", null), 1));
        // The in-flight stage ends with a cancelled error, and pending is left empty.
        assertEquals("cancelled", at(await(stage), 3));
        assertTrue(saved().contains("pending:,"));
    }

    @Test
    public void restartNeedsConfirmedStagedPatchAndFocus() throws Exception {
        start();
        ac.windowFocusChanged(true);
        assertEquals("restart_not_ready", at(hu("restart", null), 3));
        PatchManager.state.put("pending", "p");
        assertEquals("restart_not_ready", at(hu("restart", null), 3));
        at(hu("confirm", null), 1);
        assertNull(at(hu("restart", null), 1));
        Intent started = shadowOf(ac.get()).getNextStartedActivity();
        // Restart starts HotUpdateRestartActivity and passes it this process id.
        assertEquals(HotUpdateRestartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(android.os.Process.myPid(), started.getIntExtra("hot_update_main_pid", 0));
        // An immediate second restart is refused as busy. Advancing the main looper by 7 s makes
        // restart available again.
        assertEquals("busy", at(hu("restart", null), 3));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(at(hu("restart", null), 1));
        ac.windowFocusChanged(false);
        assertEquals("restart_unavailable", at(hu("restart", null), 3));
        ac.destroy();
        // After destroy, HU replies null.
        assertNull(hu("status", null));
    }

    @Test
    public void eventSinkErrorGoesToDart() throws Exception {
        start();
        List<Object> got = new ArrayList<>();
        // Replaces the listener with a raw recorder so that whole envelopes are seen.
        engine.getDartSide().setMessageHandler(EV, (m, r) -> got.add(m));
        new MultiTask(new SessionEntryHandler.Sink(engine.messenger, EV), "c", "m", 3).run();
        new MultiTask(null, "c", "m", 3).run();
        // The sink sends the error envelope [c, m, null], and the task with a null sink sends
        // nothing, so exactly one message arrives.
        assertEquals("[[c, m, null]]", got.toString());
    }

    @Test
    public void uniqueFileAddsCounterBeforeExtension() throws Exception {
        File dir = app.getFilesDir();
        for (String name : new String[]{"a.txt", "a_1.txt", ".rc"}) new File(dir, name).createNewFile();
        // a.txt and a_1.txt exist, so the counter goes on to _2, placed before the extension.
        assertEquals("a_2.txt", MainActivity.uniqueFile(dir, "a.txt").getName());
        // A name that starts with a dot gets the counter after the whole name.
        assertEquals(".rc_1", MainActivity.uniqueFile(dir, ".rc").getName());
        // A name that is free comes back unchanged.
        assertEquals("b", MainActivity.uniqueFile(dir, "b").getName());
    }
}
