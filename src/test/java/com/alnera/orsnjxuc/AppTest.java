package com.alnera.orsnjxuc;

import static android.os.Looper.getMainLooper;
import static com.alnera.orsnjxuc.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.bridge2.SessionEntryHandler;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HotUpdateApplication.class)
public class AppTest {
    static final String HU = "flutter_hot_update";
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> ac;
    FlutterEngine engine;
    List<Object> events = new ArrayList<>();
    HttpServer server;
    CountDownLatch hold = new CountDownLatch(1);

    @After
    public void tearDown() {
        new Launcher().reset();
        hold.countDown();
        if (server != null) server.stop(0);
    }

    void start() {
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        engine = ac.get().getFlutterEngine();
        engine.getDartSide().setMessageHandler(HU + "/events", (m, r) -> events.add(((List) m).get(0)));
        engine.getDartSide().send(HU + "/events", new MethodCall("listen", null));
    }

    Object hu(String method, String json) throws Exception {
        return call(engine, HU, method, json == null ? null : toJava(new JSONObject(json)));
    }

    static Object ok(Object reply) {
        assertEquals(reply.toString(), 1, ((List) reply).size());
        return ((List) reply).get(0);
    }

    static Object err(Object reply) {
        assertEquals(reply.toString(), 3, ((List) reply).size());
        return ((List) reply).get(0);
    }

    void boot(String state, String... patches) throws Exception {
        for (String id : patches) {
            for (String name : new String[]{"package.zip", "libapp.so"}) {
                File f = new File(PatchManager.patchesDir(), id + "/" + name);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), new byte[]{1});
            }
        }
        Files.write(new File(PatchManager.patchesDir(), "state.json").toPath(), state.getBytes());
        new Launcher().reset();
        app.onCreate();
    }

    static JSONObject saved() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(PatchManager.patchesDir(), "state.json").toPath())));
    }

    static String[] engineArgs() {
        return InjectorBuilder.instance.loader.args;
    }

    String serve(boolean stall) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"package.zip", "libapp.so"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[1 << 20]);
            }
        }
        byte[] body = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p", x -> {
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(body, 0, stall ? body.length / 2 : body.length);
            x.getResponseBody().flush();
            try {
                if (stall) hold.await();
            } catch (InterruptedException ignored) {
            }
            x.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/p";
    }

    @Test
    public void startupWithFreshStateUsesApkAndRunsOncePerProcess() throws Exception {
        assertTrue(PatchManager.initialized);
        JSONObject state = saved();
        assertEquals("build_1", state.getString("baseBuild"));
        assertEquals("", state.getString("active"));
        assertFalse(state.getBoolean("trial"));
        assertNull(engineArgs());
        assertTrue(InjectorBuilder.instance.loader.initializationComplete);
        assertThrows(IllegalStateException.class, app::onCreate);
        boot("{baseBuild:'0.9',active:'a',trial:true}", "a");
        assertEquals("", saved().getString("active"));
        assertFalse(new File(PatchManager.patchesDir(), "a").exists());
    }

    @Test
    public void startupActivatesPendingPatchOnTrial() throws Exception {
        boot("{baseBuild:'build_1',active:'a',healthy:['a'],pending:'b'}", "a", "b");
        JSONObject state = saved();
        assertEquals("b", PatchManager.activePatch);
        assertEquals("a", state.getString("previous"));
        assertEquals("", state.getString("pending"));
        assertTrue(state.getBoolean("trial"));
        assertEquals("--aot-shared-library-name=" + new File(PatchManager.patchesDir(), "b/libapp.so"), engineArgs()[0]);
    }

    @Test
    public void startupRollsBackUnconfirmedTrial() throws Exception {
        boot("{baseBuild:'build_1',active:'b',previous:'a',trial:true,healthy:['a']}", "a", "b");
        JSONObject state = saved();
        assertEquals("a", state.getString("active"));
        assertEquals("[\"b\"]", state.getJSONArray("failed").toString());
        assertEquals("startup_unconfirmed", state.getString("lastRollback"));
        assertFalse(state.getBoolean("trial"));
        assertFalse(new File(PatchManager.patchesDir(), "b").exists());
    }

    @Test
    public void startupDropsPatchFailingVerification() throws Exception {
        boot("{baseBuild:'build_1',active:'a',pending:'c',healthy:['a']}", "a");
        JSONObject state = saved();
        assertEquals("a", state.getString("active"));
        assertEquals("", state.getString("previous"));
        assertEquals("[\"c\"]", state.getJSONArray("failed").toString());
        assertEquals("verification_failed", state.getString("lastRollback"));
        boot("{baseBuild:'build_1',pending:'d'}");
        assertEquals("", saved().getString("active"));
        assertNull(engineArgs());
    }

    @Test
    public void hostActivityServesBuildInfo() throws Exception {
        start();
        Map info = (Map) ok(call(engine, "app_build_info", "getAppBuildInfo", null));
        assertEquals("{appCode=orsnjxuc, appNickname=Orsnjxuc, channel=, inviteCode=}", new TreeMap(info).toString());
        assertNull(call(engine, "app_build_info", "other", null));
        assertNull(hu("other", null));
    }

    @Test
    public void installedBuildInfoNeedsBuildName() throws Exception {
        start();
        Map info = (Map) ok(call(engine, "installed_build_info", "getInstalledBuildInfo", null));
        assertEquals("1.0.0", info.get("appName"));
        assertEquals("", info.get("patchId"));
        assertEquals("orsnjxuc", info.get("appCode"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("APP_BUILD_NAME");
        assertEquals("installed_build_info_error", err(call(engine, "installed_build_info", "getInstalledBuildInfo", null)));
    }

    @Test
    public void statusAndConfirmOfRunningPatch() throws Exception {
        boot("{baseBuild:'build_1',pending:'b'}", "b");
        start();
        Map status = (Map) ok(hu("status", null));
        assertEquals(true, status.get("releaseMode"));
        assertEquals("b", status.get("activePatchId"));
        assertEquals(false, status.get("startupConfirmed"));
        assertEquals("patch_mismatch", err(hu("confirm", "{compiledPatchId:'b'}")));
        assertEquals(true, ((Map) ok(hu("confirm", "{compiledPatchId:'b',resourcePatchId:'b'}"))).get("startupConfirmed"));
        assertEquals("[\"b\"]", saved().getJSONArray("healthy").toString());
        assertFalse(saved().getBoolean("trial"));
    }

    @Test
    public void stageDownloadsPatchAndSendsEvents() throws Exception {
        String url = serve(false);
        start();
        assertEquals("invalid_arguments", err(hu("stage", null)));
        assertEquals("download_failed", err(hu("stage", "{patchId:'p',url:'" + url + "x'}")));
        Map status = (Map) ok(hu("stage", "{patchId:'p',url:'" + url + "'}"));
        assertEquals("p", status.get("pendingPatchId"));
        assertEquals("p", saved().getString("pending"));
        assertEquals(1 << 20, new File(PatchManager.patchesDir(), "p/libapp.so").length());
        assertEquals("progress", ((Map) events.get(0)).get("type"));
        assertEquals("{patchId=p, type=staged}", new TreeMap((Map) events.get(events.size() - 1)).toString());
    }

    @Test
    public void cancelStopsDownloadInFlight() throws Exception {
        String url = serve(true);
        start();
        AtomicReference<Object> stage = send(engine, HU, "stage", toJava(new JSONObject("{patchId:'p',url:'" + url + "'}")));
        for (int i = 0; events.isEmpty() && i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("busy", err(hu("stage", "{patchId:'q',url:'" + url + "'}")));
        assertNull(ok(hu("cancel", null)));
        assertEquals("cancelled", err(await(stage)));
        assertEquals("", saved().optString("pending"));
    }

    @Test
    public void restartNeedsConfirmedStagedPatchAndFocusedActivity() throws Exception {
        start();
        assertEquals("restart_not_ready", err(hu("restart", null)));
        PatchManager.state.put("pending", "p");
        assertEquals("restart_not_ready", err(hu("restart", null)));
        ok(hu("confirm", null));
        assertNull(ok(hu("restart", null)));
        Intent started = shadowOf(ac.get()).getNextStartedActivity();
        assertEquals(HotUpdateRestartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(android.os.Process.myPid(), started.getIntExtra("hot_update_main_pid", 0));
        assertEquals("busy", err(hu("restart", null)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(ok(hu("restart", null)));
        ac.get().finish();
        assertEquals("restart_unavailable", err(hu("restart", null)));
        ac.destroy();
        assertNull(hu("status", null));
    }

    @Test
    public void eventSinkErrorGoesToDart() throws Exception {
        start();
        List<Object> got = new ArrayList<>();
        engine.getDartSide().setMessageHandler(HU + "/events", (m, r) -> got.add(m));
        new MultiTask(new SessionEntryHandler.Sink(engine.messenger, HU + "/events"), "c", "m", 3).run();
        new MultiTask(null, "c", "m", 3).run();
        assertEquals("[[c, m, null]]", got.toString());
    }

    @Test
    public void uniqueFileAddsCounterBeforeExtension() throws Exception {
        File dir = app.getFilesDir();
        for (String name : new String[]{"a.txt", "a_1.txt", ".rc"}) new File(dir, name).createNewFile();
        assertEquals("a_2.txt", MainActivity.uniqueFile(dir, "a.txt").getName());
        assertEquals(".rc_1", MainActivity.uniqueFile(dir, ".rc").getName());
        assertEquals("b.txt", MainActivity.uniqueFile(dir, "b.txt").getName());
    }
}
