/*
 * Robolectric tests that drive plugin code in two ways. The first goes end to end through a
 * FlutterEngine whose plugins are registered by GeneratedPluginRegistrant: the test sends
 * MethodCall or list messages from the Dart side on named channels and reads back the reply. The
 * second builds task, dispatcher and adapter objects directly, each with an integer selector, and
 * runs them. Callback interfaces are implemented by a recording dynamic proxy that appends every
 * call to the shared log, and tests compare that log with expected strings. Main-looper work runs
 * only when idle() or idleFor is called, so tests can check state before and after posted work.
 */
package app;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.*;
import android.net.*;
import android.os.Handler;
import android.provider.Browser;
import android.view.*;
import android.widget.*;
import app.async.HandlerHolder;
import app.audio.TrackSelection;
import app.bridge.DispatchAdapter;
import app.bridge.*;
import app.browser.TabsClient;
import app.callback.ValueCallback;
import app.channel.*;
import app.concurrent.*;
import app.core.*;
import app.decode.Decompressor;
import app.dispatch.*;
import app.events.ComponentProvider;
import app.failure.*;
import app.future.TaskFuture;
import app.graph.*;
import app.helper.DeviceResizeHelper;
import app.mapping.*;
import app.matching.MatchRule;
import app.media.*;
import app.media.session.*;
import app.model.*;
import app.oaid.ProfileInstallerTask;
import app.plugin.MethodChannelResult;
import app.registry.*;
import app.registry.Entry;
import app.render.DelayedTask;
import app.response.Response;
import app.runner.Runner;
import app.scanner.*;
import app.sensors.*;
import app.util.OrderedMap;
import app.wrapper.MultiDelegate;
import appbar.ToolbarBar;
import async.TaskScope;
import channel.*;
import com.alnera.orsnjxuc.GeneratedPluginRegistrant;
import androidx.camera.core.ImageProxy;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import dimensions.SizeConstraint;
import durations.DurationConstraint;
import events.EventHost;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.MatchResult;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import sequencing.SequencedFutureManager;
import support.Holder;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * U is a prefix that each test completes with a method name. B is the scanner's event stream
     * channel and M is its method channel.
     */
    static final String U = "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.", B = "dev.steenbakker.mobile_scanner/scanner/event", M = "dev.steenbakker.mobile_scanner/scanner/method";
    /**
     * Expected map for one decoded barcode; its rawValue is the text that qr() encodes.
     */
    static final Map<String, String> QR = Map.of("rawValue", "hi", "format", "QR_CODE");
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Shared by rec proxies, message handlers and lambdas. JUnit creates a fresh test instance per
     * test, so each test starts with an empty log.
     */
    final List<Object> log = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T> T rec(Class<T> c) {
        // hashCode and equals are answered by identity without logging, so a proxy can sit in hash
        // collections. Every other call logs the method name followed by its argument list, for
        // example success(true) logs "success[true]", while a call with no arguments logs the bare
        // name. Boolean methods return true and all others return null.
        return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, m, a) -> {
            if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            if (m.getName().equals("equals")) return p == a[0];
            log.add(m.getName() + (a == null ? "" : asList(a)));
            return m.getReturnType() == boolean.class ? (Object) true : null;
        });
    }

    /**
     * Runs only the main-looper work that is due now; delayed messages need idleFor with a
     * duration.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns a mutable copy because asList is fixed-size and some tests add to the list
     * afterwards.
     */
    static ArrayList<Object> al(Object... a) {
        return new ArrayList<>(asList(a));
    }

    /**
     * Each call builds a separate engine, so plugin state is not shared between engines.
     */
    FlutterEngine eng() {
        FlutterEngine e = new FlutterEngine(ctx);
        GeneratedPluginRegistrant.registerWith(e);
        return e;
    }

    /**
     * The reply slot starts as "none" so that a handler that never replies can be told apart from
     * a null reply. For example, an unknown sensor method replies null. Idling lets replies posted
     * to the main looper arrive before the slot is read.
     */
    static Object send(FlutterEngine e, String ch, Object msg) {
        Object[] o = {"none"};
        e.getDartSide().send(ch, msg, r -> o[0] = r);
        idle();
        return o[0];
    }

    /**
     * Encodes "hi" as a 120x120 QR matrix. Set modules get colour on, and the others get the
     * bitwise inverse forced opaque. With on = 0xFF000000 the off colour is 0xFFFFFFFF, giving
     * black on white. With on = -1 the off colour is 0xFF000000, giving an inverted,
     * white-on-black code.
     */
    static Bitmap qr(int on) throws Exception {
        var m = new QRCodeWriter().encode("hi", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) b.setPixel(x, y, m.get(x, y) ? on : ~on | 0xFF000000);
        return b;
    }

    /**
     * Builds the event map the scanner is expected to emit. The image map is a HashMap because
     * Map.of rejects the null bytes value. Width and height are doubles so they compare equal to
     * decoded codec values.
     */
    static Map<String, Object> scan(List<?> data, double w, double h) {
        Map<String, Object> image = new HashMap<>(Map.of("width", w, "height", h));
        image.put("bytes", null);
        return Map.of("name", "barcode", "data", data, "image", image);
    }

    /**
     * Returns the first registered plugin of the given type, or null when none matches.
     */
    static <T> T find(FlutterEngine e, Class<T> c) {
        for (Object p : e.plugins) if (c.isInstance(p)) return c.cast(p);
        return null;
    }

    /**
     * Registers one activity that handles ACTION_VIEW for https. checkActivities(true) makes
     * Robolectric throw when no activity resolves an intent, which is why URLs with scheme zz
     * report false.
     */
    void web() throws Exception {
        ComponentName cn = new ComponentName("b.web", "b.web.A");
        ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
        pm.addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        pm.addIntentFilterForActivity(cn, f);
        shadowOf(ctx).checkActivities(true);
    }

    @Test
    public void canLaunchUrlThroughMessenger() throws Exception {
        web();
        FlutterEngine e = eng();
        // Replies arrive wrapped in a one-element list, so a true result reads as [true].
        assertEquals(asList(true), send(e, U + "canLaunchUrl", al("https://a.org")));
        assertEquals(asList(false), send(e, U + "canLaunchUrl", al("zz:x")));
    }

    @Test
    public void launchUrlWithHeaders() throws Exception {
        web();
        FlutterEngine e = eng();
        // Arguments are URL, header map and a boolean. The headers must reach the started intent
        // as the EXTRA_HEADERS bundle.
        assertEquals(asList(true), send(e, U + "launchUrl", al("https://a.org", Map.of("k", "v"), false)));
        assertEquals("v", shadowOf(ctx).getNextStartedActivity().getBundleExtra(Browser.EXTRA_HEADERS).getString("k"));
        assertEquals(asList(false), send(e, U + "launchUrl", al("zz:x", null, true)));
    }

    @Test
    public void openUrlInAppWithHeaders() throws Exception {
        web();
        ViewOptions v = new ViewOptions();
        v.headers = Map.of("X-Token", "t1");
        // Headers come from ViewOptions here rather than from a plain map argument.
        assertEquals(asList(true), send(eng(), U + "openUrlInApp", al("https://a.org/p", true, v, new LaunchOptions())));
        Intent i = shadowOf(ctx).getNextStartedActivity();
        assertEquals("https://a.org/p", i.getDataString());
        assertEquals("t1", i.getBundleExtra(Browser.EXTRA_HEADERS).getString("X-Token"));
    }

    @Test
    public void supportsCustomTabs() throws Exception {
        FlutterEngine e = eng();
        // Stays false until a service answering the custom tabs connection action is registered.
        // The same engine then reports true without being rebuilt.
        assertEquals(asList(false), send(e, U + "supportsCustomTabs", null));
        ComponentName cn = new ComponentName("b.tabs", "b.tabs.S");
        shadowOf(ctx.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(ctx.getPackageManager()).addIntentFilterForService(cn, new IntentFilter(TabsClient.ACTION_CUSTOM_TABS_CONNECTION));
        assertEquals(asList(true), send(e, U + "supportsCustomTabs", null));
    }

    @Test
    public void closeWebViewBroadcasts() {
        // A void success replies [null], and the plugin's broadcast is the first one recorded.
        assertEquals(singletonList(null), send(eng(), U + "closeWebView", null));
        assertEquals("close action", shadowOf(ctx).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void gyroscopeStreamAndSamplingPeriod() {
        SensorManager sm = ctx.getSystemService(SensorManager.class);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        FlutterEngine e = eng();
        String g = "dev.fluttercommunity.plus/sensors/gyroscope", ch = "dev.fluttercommunity.plus/sensors/method";
        // Captures whatever the plugin emits on the gyroscope stream after the listen call below.
        e.getDartSide().setMessageHandler(g, (m, r) -> log.add(m));
        send(e, g, new MethodCall("listen", null));
        // An integer period succeeds, a string period yields an error envelope whose first element
        // is "error", and an unknown method name replies null.
        assertEquals(singletonList(null), send(e, ch, new MethodCall("setGyroscopeSamplingPeriod", 5000)));
        assertEquals("error", ((List<?>) send(e, ch, new MethodCall("setGyroscopeSamplingPeriod", "x"))).get(0));
        assertNull(send(e, ch, new MethodCall("setFooSamplingPeriod", 1)));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE), new float[]{2, 0, 0}).build());
        // Each sensor event arrives as a one-element list holding the x, y, z values converted to
        // doubles.
        assertEquals(asList(singletonList(asList(2.0, 0.0, 0.0))), log);
        send(e, g, new MethodCall("cancel", null));
        // Cancelling the stream must unregister the sensor listener.
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void scannerEventStream() {
        FlutterEngine e = eng();
        List<Object> ev = new ArrayList<>();
        e.getDartSide().setMessageHandler(B, (m, r) -> ev.add(m));
        send(e, B, new MethodCall("listen", null));
        SharedStateHolder s = find(e, SharedStateHolder.class);
        // emitEvent posts to the main looper, so nothing reaches the Dart side until the idle
        // below.
        s.emitEvent(Map.of("a", 1));
        assertTrue(ev.isEmpty());
        idle();
        // EventTask with selector 26 delivers an error envelope [code, message, null] without
        // needing another idle.
        new EventTask(26, s, "bad").run();
        assertEquals(asList(singletonList(Map.of("a", 1)), asList("MOBILE_SCANNER_BARCODE_ERROR", "bad", null)), ev);
        send(e, B, new MethodCall("cancel", null));
        // After cancel, emitted events are dropped and the count stays at 2.
        s.emitEvent(Map.of());
        idle();
        assertEquals(2, ev.size());
    }

    @Test
    public void filterArgs() {
        SizeConstraint sc = new SizeConstraint();
        sc.minWidth = 1; sc.maxWidth = 2; sc.minHeight = 3; sc.maxHeight = 4;
        DurationConstraint dc = new DurationConstraint();
        dc.min = 5L; dc.max = 6L;
        SharedStateHolder s = new SharedStateHolder(sc, dc, true);
        // Size bounds come back in the order minWidth, maxWidth, minHeight, maxHeight, and
        // durations as min then max.
        assertArrayEquals(new String[]{"1", "2", "3", "4"}, s.getSizeStrings());
        assertArrayEquals(new String[]{"5", "6"}, s.getDurationStrings());
        assertThrows(RuntimeException.class, () -> new SharedStateHolder().getSizeStrings());
        dc.max = null;
        // A null maximum makes getDurationStrings throw instead of producing a string.
        assertThrows(NullPointerException.class, s::getDurationStrings);
    }

    @Test
    public void requestCallbacks() {
        RequestCallback cb = rec(RequestCallback.class);
        Request q = new Request("u", "GET");
        Response r = new Response(200, "b");
        Failure f = new Failure("x", null);
        // Selector 0 reports onSuccess and selector 1 onFailure. ActionTask reports onStatusCode.
        // Each passes the request converted by RequestMapper.fromRequest, which is why v is built
        // the same way for the expected strings.
        new MultiTask(cb, null, q, r, 0).run();
        new MultiTask(cb, null, q, f, 1).run();
        new ActionTask(cb, null, q, 404).run();
        Object v = RequestMapper.fromRequest(q);
        assertEquals(asList("onSuccess[" + v + ", " + r + "]", "onFailure[" + v + ", " + f + "]", "onStatusCode[" + v + ", 404]"), log);
    }

    @Test
    public void subscriberErrorWins() {
        Subscriber s = new Subscriber(rec(Subscriber.Listener.class));
        Exception x = new Exception("e");
        // With selector 5 a non-null exception is reported only as onError; a null exception
        // reports the list through onSuccess.
        new MultiTask(x, s, asList(1), 5).run();
        new MultiTask(null, s, asList(1), 5).run();
        assertEquals(asList("onError[" + x + "]", "onSuccess[[1]]"), log);
    }

    @Test
    public void supplierResultPostedToHandler() {
        MethodChannelResult r = rec(MethodChannelResult.class);
        HandlerHolder h = new HandlerHolder(new Handler(getMainLooper()));
        // Selector 7 runs the supplier and posts its outcome to the handler. A thrown exception
        // becomes error with its simple class name, its message and null details. Both outcomes
        // arrive only after the idle below.
        new MultiTask((TaskSupplier) () -> true, h, r, 7).run();
        new MultiTask((TaskSupplier) () -> { throw new IOException("io"); }, h, r, 7).run();
        assertTrue(log.isEmpty());
        idle();
        assertEquals(asList("success[true]", "error[IOException, io, null]"), log);
    }

    @Test
    public void runThenComplete() throws Exception {
        ChainedFutureState s = new ChainedFutureState(), c = new ChainedFutureState(), f = new ChainedFutureState();
        PlaybackState p = new PlaybackState(1);
        Runner ok = () -> log.add("ran");
        // Selector 9 runs the runner and then completes the future with p. The cancelled future c
        // never runs its runner, so "ran" is logged once. A throwing runner leaves f failed with
        // the thrown error.
        new MultiTask(s, ok, p, 9).run();
        assertSame(p, s.get());
        c.cancel(false);
        new MultiTask(c, ok, p, 9).run();
        new MultiTask(f, (Runner) () -> { throw new IllegalStateException(); }, p, 9).run();
        assertEquals(asList("ran"), log);
        assertTrue(c.isCancelled());
        assertTrue(((FutureState.Failed) f.value).error instanceof IllegalStateException);
    }

    @Test
    public void transformFuture() throws Exception {
        FutureState src = new FutureState(), bad = new FutureState(), cs = new FutureState();
        ChainedFutureState s = new ChainedFutureState(), f = new ChainedFutureState(), c = new ChainedFutureState();
        src.complete(3);
        // Selector 10 maps the completed source value into the chained future: 3 becomes 6. A
        // failed source passes the same exception through, and a cancelled source cancels the
        // target.
        new MultiTask(src, s, (FutureMapper) v -> (Integer) v * 2, 10).run();
        assertEquals(6, s.get());
        Exception x = new Exception();
        bad.fail(x);
        new MultiTask(bad, f, (FutureMapper) v -> v, 10).run();
        assertSame(x, ((FutureState.Failed) f.value).error);
        cs.cancel(true);
        new MultiTask(cs, c, (FutureMapper) v -> v, 10).run();
        assertTrue(c.isCancelled());
    }

    @Test
    public void trackSelectionByEntryKey() {
        SessionEntryHandler h = new SessionEntryHandler(null, "n");
        TrackSelection t = new TrackSelection();
        // Selector 13 stores the selection under the entry's key "k".
        new MultiTask(h, t, new AbstractMap.SimpleEntry<>("k", 1), 13).run();
        assertSame(t, h.selections.get("k"));
    }

    @Test
    public void noOps() {
        // These calls are expected to finish without effect, while a null target or null
        // permission list raises NullPointerException.
        new ProfileInstallerTask(18).error(new io.flutter.plugins.camera.FlutterError("c", "m", null));
        new DelayedTask(23, new app.workers.BackgroundWorker()).run();
        assertThrows(NullPointerException.class, () -> new DelayedTask(23, null).run());
        MultiDelegate d = new MultiDelegate(22);
        d.onPermissionsChecked(asList(), asList(), asList());
        assertThrows(NullPointerException.class, () -> d.onNeedPermissions(null));
    }

    @Test
    public void matchScore() {
        DispatchAdapter a = new DispatchAdapter(0, new StoredItem("id", "al", "V"));
        // A rule scores 1 when its key equals the stored id or alias and its value is null or
        // matches the stored value ignoring case: "v" matches "V". A different value or an unknown
        // key scores 0.
        assertEquals(1, a.matchScore(new MatchRule("id", "v")));
        assertEquals(1, a.matchScore(new MatchRule("al", null)));
        assertEquals(0, a.matchScore(new MatchRule("id", "w")));
        assertEquals(0, a.matchScore(new MatchRule("x", null)));
    }

    @Test
    public void transformListIsLive() {
        List<Object> src = al(1, 2);
        List<?> v = (List<?>) new DispatchAdapter(0, new app.mapping.PlayerStateKeys(new EventHolder((ValueTransformer) (k, x) -> k + "" + x))).transformList("k", src);
        // transformList returns a live view, so an element added to the source after the call
        // still appears, transformed, as "k3".
        src.add(3);
        assertEquals(asList("k1", "k2", "k3"), v);
    }

    @Test
    public void threadFlagClearedEvenOnThrow() {
        ThreadGuard g = new ThreadGuard();
        // TaskRunner with selector 3 marks the guard active while the runnable runs and clears it
        // even when the runnable throws. The exception still propagates to the caller.
        new TaskRunner(3, g, (Runnable) () -> log.add(g.isActive())).run();
        assertThrows(RuntimeException.class, () -> new TaskRunner(3, g, (Runnable) () -> { throw new RuntimeException(); }).run());
        assertEquals(asList(true), log);
        assertFalse(g.isActive());
    }

    @Test
    public void cancelTwoScopes() {
        Job j1 = JobKt.Job(null), j2 = JobKt.Job(null);
        Ref.ObjectRef<TaskScope> a = new Ref.ObjectRef<>(), b = new Ref.ObjectRef<>(), n = new Ref.ObjectRef<>();
        a.element = () -> j1;
        b.element = () -> j2;
        // Selector 5 cancels the job of both scopes; refs with null elements are passed over
        // without throwing.
        new TaskRunner(5, a, b).run();
        new TaskRunner(5, n, n).run();
        assertTrue(j1.isCancelled() && j2.isCancelled());
    }

    @Test
    public void replies() {
        // Selector 8 sends success with the value and skips a null reply. Selector 27 sends an
        // error whose message is prefixed with "Caught" and the simple class name.
        new TaskRunner(8, rec(SuccessReply.class), "p").run();
        new TaskRunner(8, null, "q").run();
        new TaskRunner(27, rec(ErrorReply.class), new IllegalStateException("m")).run();
        assertEquals(asList("success[p]", "error[IllegalStateException, Caught IllegalStateException: m, null]"), log);
    }

    @Test
    public void runThenCountDown() {
        Decompressor d = new Decompressor();
        d.busy = true;
        CountDownLatch l = new CountDownLatch(2);
        // Selector 23 runs the task and then counts the latch down. The second run counts down
        // even though its task throws ClassCastException, so the count reaches 0. DelayedTask 26
        // clears the busy flag.
        new TaskRunner(23, new DelayedTask(26, d), l).run();
        assertThrows(ClassCastException.class, () -> new TaskRunner(23, new DelayedTask(26, "x"), l).run());
        assertFalse(d.busy);
        assertEquals(0, l.getCount());
    }

    @Test
    public void formatAndModeFlags() {
        // formatMessage alternates prefix strings with arguments picked by 1-based index. A null
        // format uses the plain value and an out-of-range index adds nothing. Trace: "id=" x, "
        // a=" %d of 5, " s=" %02d of 7 is "07", " c=" %x of 255 is "ff", then " ?" with index 9
        // adding nothing, then ".".
        ComponentProvider p = new ComponentProvider(new String[]{"id=", " a=", " s=", " c=", " ?", "."}, 5, new int[]{1, 2, 3, 4, 9}, new String[]{null, "%d", "%02d", "%x", null});
        assertEquals("id=x a=5 s=07 c=ff ?.", p.formatMessage("x", 5, 7, 255));
        assertEquals(2048, new ComponentProvider(0, "", 2, null, null).getModeFlags());
        assertEquals(512, new ComponentProvider(0, "", 3, null, null).getModeFlags());
        assertEquals(0, new ComponentProvider(0, "", 4, null, null).getModeFlags());
    }

    @Test
    public void registryRefreshOnlyWhileConnected() {
        Registry r = new Registry();
        Entry a = new Entry(new EntryKey("a")), b = new Entry(new EntryKey("b"));
        r.register(a);
        r.register(b);
        // Only keys that are registered and selected are refreshed, so z has no effect.
        RegistryClient c = new RegistryClient(r, "conn", Set.of(a.key, new EntryKey("z")));
        // The first run bumps a from 0 to 1 and clears the connection, so the second run changes
        // nothing.
        new DelayedTask(11, c).run();
        new DelayedTask(11, c).run();
        assertNull(c.connection);
        assertEquals(asList(1, 0), asList(a.version, b.version));
        c.connection = 1;
        // With a connection and no key selection, every registered entry is bumped: a goes 1 to 2
        // and b goes 0 to 1.
        c.selectedKeys = null;
        new DelayedTask(11, c).run();
        assertEquals(asList(2, 1), asList(a.version, b.version));
    }

    @Test
    public void connectivityCheck() {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        FlutterEngine e = eng();
        String c = "dev.fluttercommunity.plus/connectivity";
        // The check replies with a list of transport names, and "none" when there is no active
        // network.
        assertEquals(asList(asList("wifi")), send(e, c, new MethodCall("check", null)));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(asList(asList("none")), send(e, c, new MethodCall("check", null)));
        assertNull(send(e, c, new MethodCall("x", null)));
    }

    @Test
    public void rootCheck() {
        assertTrue(DeviceResizeHelper.hasBinary("null"));
        assertFalse(DeviceResizeHelper.hasBinary("no-such-su"));
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.topjohnwu.magisk";
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        DeviceResizeHelper h = new DeviceResizeHelper(ctx, 0);
        // True when any listed package is installed, false when none of them is.
        assertTrue(h.hasRootManagementApp(al("x.y", "com.topjohnwu.magisk")));
        assertFalse(h.hasRootManagementApp(al("x.y")));
    }

    @Test
    public void providerValueToCallback() {
        GraphDependencies d = new GraphDependencies();
        d.contextBuilder = new GraphContextBuilder(null, "scope");
        // EventTask selector 20 hands the context builder's scope value, "scope", to the callback.
        new EventTask(20, new ComponentProvider(new GraphComponents(null), new GraphBindings(), d, 11), (ValueCallback) log::add).run();
        assertEquals(asList("scope"), log);
    }

    @Test
    public void onlyFailureReported() {
        TaskFuture<Object> ok = new TaskFuture<>(), bad = new TaskFuture<>();
        ok.complete(1);
        bad.completeExceptionally(new Exception());
        FailureCallback cb = rec(FailureCallback.class);
        // Selector 27 calls onFailure, without arguments, only for the exceptionally completed
        // future.
        new EventTask(27, ok, cb).run();
        new EventTask(27, bad, cb).run();
        assertEquals(asList("onFailure"), log);
    }

    @Test
    public void analyzeImageAnsweredOnce() {
        BarcodeScanner s = new BarcodeScanner();
        s.pendingResult = rec(MethodChannelResult.class);
        // Selector 28 answers the pending result once and clears it, so the second call logs
        // nothing. Selector 29 answers with an error and also clears the pending result.
        new EventTask(28, s, asList("c")).run();
        new EventTask(28, s, asList("d")).run();
        s.pendingResult = rec(MethodChannelResult.class);
        new EventTask(29, s, "m").run();
        assertNull(s.pendingResult);
        assertEquals(asList("success[{name=barcode, data=[c]}]", "error[MOBILE_SCANNER_BARCODE_ERROR, m, null]"), log);
    }

    @Test
    public void analyzeImageThroughChannel() throws Exception {
        FlutterEngine e = eng();
        File f = new File(ctx.getCacheDir(), "q.png");
        // The same file is overwritten on each pass. A black-on-white code decodes to one barcode,
        // and a blank 9x9 image gives an empty data list.
        for (Bitmap b : asList(qr(0xFF000000), Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
            log.add(send(e, M, new MethodCall("analyzeImage", Map.of("filePath", f.getPath(), "formats", List.of()))));
        }
        assertEquals(asList(singletonList(Map.of("name", "barcode", "data", asList(QR))), singletonList(Map.of("name", "barcode", "data", List.of()))), log);
    }

    @Test
    public void scanStartFrameStop() throws Exception {
        FlutterEngine e = eng();
        e.getDartSide().setMessageHandler(B, (m, r) -> log.add(m));
        send(e, B, new MethodCall("listen", null));
        // Stop before start still succeeds with [null].
        assertEquals(singletonList(null), send(e, M, new MethodCall("stop", null)));
        send(e, M, new MethodCall("start", Map.of("invertImage", true)));
        var c = find(e, BarcodeScanner.class).camera;
        // invertImage lets the white-on-black code from qr(-1) decode. After stop and a one-second
        // wait, the second frame must produce no event.
        c.frame(new ImageProxy(qr(-1), 120, 120, 0));
        send(e, M, new MethodCall("stop", null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.frame(new ImageProxy(qr(-1), 120, 120, 0));
        idle();
        assertEquals(asList(singletonList(scan(asList(QR), 120, 120))), log);
    }

    @Test
    public void collectionsByKind() {
        Class<?>[] want = {LinkedHashMap.class, OrderedMap.class, TreeSet.class, LinkedHashSet.class, ArrayDeque.class, ArrayList.class, ConcurrentSkipListMap.class, ConcurrentHashMap.class, TreeMap.class};
        // Kinds 17 to 25 map in order onto the classes in want, and kind 3 also yields a TreeMap.
        for (int k = 17; k <= 25; k++) assertEquals(want[k - 17], new MediaTaskFactory(k).createCollection().getClass());
        assertEquals(TreeMap.class, new MediaTaskFactory(3).createCollection().getClass());
    }

    @Test
    public void dispatchers() {
        W5.x_2 x = new W5.x_2();
        // Selector 0 returns the dispatcher's result unchanged. A result of the wrong type fails
        // with ClassCastException when it is cast to the expected return type.
        assertSame(x, new TaskDispatcher(0, (Dispatcher) v -> v).apply(x));
        assertNull(new TaskDispatcher(0, (VoidDispatcher) v -> null).apply_2("a"));
        assertThrows(ClassCastException.class, () -> new TaskDispatcher(0, (Dispatcher) v -> "s").apply("a"));
    }

    /**
     * Its only constructor throws, so construct() must surface that failure.
     */
    public static class Boom {
        public Boom() {
            throw new IllegalStateException("b");
        }
    }

    /**
     * Has no no-arg constructor. construct() still returns an instance, and v is 0 because the
     * field initialiser did not run.
     */
    static class NoCtor {
        int v = 5;

        NoCtor(int v) {
        }
    }

    @Test
    public void objectConstructors() throws Exception {
        assertEquals(ArrayList.class, new TaskDispatcher(14, ArrayList.class.getConstructor()).construct().getClass());
        assertEquals(0, ((NoCtor) new TaskDispatcher(0, NoCtor.class).construct()).v);
        // A constructor's exception is rethrown as a RuntimeException whose cause carries the
        // original message "b".
        RuntimeException e = assertThrows(RuntimeException.class, () -> new TaskDispatcher(14, Boom.class.getConstructor()).construct());
        assertEquals("b", e.getCause().getMessage());
    }

    @Test
    public void barcodeAnalyzer() {
        List<Object> out = new ArrayList<>();
        // log receives errors, the fake scanner returns "qr" followed by the rotation, and out
        // receives results.
        Session s = new Session(log::add, new com.google.mlkit.vision.barcode.BarcodeScanner() {
            public Task process(InputImage i) {
                return Task.forResult(asList("qr" + i.rotationDegrees));
            }
        }, out::add);
        s.setInputImageFactory((img, rot) -> new InputImage(null, null, rot));
        ImageProxy p1 = new ImageProxy(new Object(), 4, 3, 90), p2 = new ImageProxy(new Object(), 4, 3, 0);
        TaskDispatcher a = new TaskDispatcher(0, s);
        a.analyze(p1);
        // The second frame arrives while the first is still in flight, so it is closed at once and
        // throttling is on. The first result is delivered and its frame closed only after idling.
        // Throttling lifts after 250 ms.
        a.analyze(p2);
        assertTrue(p2.closed && s.getThrottled());
        idle();
        assertEquals(asList(scan(asList("qr90"), 4, 3)), out);
        assertTrue(p1.closed);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(s.getThrottled());
        // Selector 5 forwards onSuccess to the handler unchanged. The empty log confirms no error
        // path was taken.
        new TaskDispatcher(5, (ScanResultHandler) out::add).onSuccess("r");
        assertEquals("r", out.get(1));
        assertTrue(log.isEmpty());
    }

    @Test
    public void viewClassMatch() {
        TaskDispatcher m = new TaskDispatcher(0, new Class<?>[]{TextView.class});
        // Matches subclasses too: Button extends TextView, but a plain View does not match.
        assertTrue(m.matchesViewClass(new Button(ctx)));
        assertFalse(m.matchesViewClass(new View(ctx)));
    }

    @Test
    public void dtmf() {
        // Digits, '#' and '*' are accepted; letters, space and the neighbours of '0'..'9' are
        // rejected.
        for (char c : "0159#*".toCharArray()) assertTrue(MultiDelegate.isDtmfChar(c));
        for (char c : "/:A a".toCharArray()) assertFalse(MultiDelegate.isDtmfChar(c));
    }

    @Test
    public void bindOnce() {
        MultiDelegate d = new MultiDelegate(22);
        // get() before binding throws, and a second bindOnce throws instead of replacing the
        // value.
        assertThrows(IllegalStateException.class, d::get);
        MultiDelegate.bindOnce(d, () -> "v");
        assertEquals("v", d.get());
        assertThrows(IllegalStateException.class, () -> MultiDelegate.bindOnce(d, () -> "w"));
    }

    @Test
    public void togglePanelOpensMenu() {
        Window.Callback cb = rec(Window.Callback.class);
        new MultiDelegate(0, new ToolbarBar(cb, new ToolbarBar.DecorToolbar(new Toolbar(ctx)))).togglePanel(null);
        // The callback must see onPreparePanel before onMenuOpened, with the values shown.
        assertEquals(asList("onPreparePanel[0, null, null]", "onMenuOpened[108, null]"), log);
    }

    @Test
    public void delegates() {
        new MultiDelegate(0, new EventHost(rec(EventHost.Dispatcher.class))).notifyUpdate();
        assertEquals(asList("dispatch[null, update, null, null, 0]"), log);
        // The pattern a\d yields every match in order; log entry 0 holds the dispatch from the
        // previous step.
        Iterator<?> it = new MultiDelegate(0, "").createMatchIterator(new Holder("a\\d", null), "a1 b a2");
        it.forEachRemaining(m -> log.add(((MatchResult) m).group()));
        assertEquals(asList("a1", "a2"), log.subList(1, 3));
        // transform keeps the key and replaces the value with the transformer's output for that
        // key and value.
        Map.Entry<?, ?> e = (Map.Entry<?, ?>) new MultiDelegate(0, (ValueTransformer) (k, v) -> k + "=" + v).transform(new AbstractMap.SimpleEntry<>("k", 1));
        assertEquals(asList("k", "k=1"), asList(e.getKey(), e.getValue()));
    }

    @Test
    public void valueMappedMapIsLiveView() {
        Map<Object, Object> m = new LinkedHashMap<>();
        m.put("a", 1);
        m.put("n", null);
        ValueMappedMap v = new ValueMappedMap(m, (k, x) -> k + "" + x);
        // Values are transformed on each read, so a stored null still passes through the
        // transformer as "nnull". An absent key returns null without calling it.
        assertEquals(asList("a1", "nnull", null), asList(v.get("a"), v.get("n"), v.get("z")));
        m.put("b", 2);
        assertEquals(Map.of("a", "a1", "n", "nnull", "b", "b2"), new HashMap<>(v));
        // remove returns the transformed old value and deletes the key from the backing map.
        assertEquals("a1", v.remove("a"));
        assertNull(v.remove("z"));
        assertEquals(asList("nnull", "b2"), new ArrayList<>(v.values()));
        assertEquals(Set.of("n", "b"), m.keySet());
    }

    @Test
    public void taskApiCallBuilderCopy() {
        SequencedFutureManager b = new SequencedFutureManager();
        // copy throws when nothing has been set. Otherwise the copy takes the old pending value as
        // its buffer, the source builder itself as pending, and the state. released is copied only
        // when pending was non-null.
        assertThrows(IllegalArgumentException.class, b::copy);
        Object[] fs = new com.google.android.gms.common.Feature[0];
        b.buffer = "call";
        b.pending = fs;
        b.released = true;
        b.state = 7;
        SequencedFutureManager c = b.copy();
        assertSame(b, c.pending);
        assertSame(fs, c.buffer);
        assertTrue(c.released);
        assertEquals(7, c.state);
        b.pending = null;
        assertFalse(b.copy().released);
    }
}
