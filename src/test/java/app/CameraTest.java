package app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.media.MediaRecorder;
import android.os.*;
import android.util.Size;
import android.view.*;
import androidx.camera.camera2.compat.quirk.*;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;
import androidx.lifecycle.*;
import app.bridge.*;
import app.bridge2.*;
import app.camera.*;
import app.camera.internal.CameraRegistry;
import app.camera.internal.*;
import app.camerastate.CameraValue;
import app.capture.*;
import app.common.*;
import app.core.PendingFuture;
import app.dispatch.*;
import app.events.ComponentProvider;
import app.exposure.*;
import app.focus.*;
import app.graph.*;
import app.inject.Provider;
import app.media.EventTask;
import app.media.session.TaskDispatcher;
import app.plugin.*;
import app.registry.SessionConfig;
import app.render.DelayedTask;
import app.reply.ResultHolder;
import app.surface.*;
import app.wrapper.MultiDelegate;
import camera.*;
import config.*;
import futures.ListFuture;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugins.camera.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import kotlin.*;
import kotlinx.coroutines.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import pipeline.*;
import session.*;
import streamsharing.*;
import support.Holder;
import target.TargetOptions;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    static final String P = "dev.flutter.pigeon.camera_android.";
    FlutterEngine eng = new FlutterEngine(RuntimeEnvironment.getApplication());
    List<Object> got = new ArrayList<>();
    Throwable thrown;

    static List<Object> l(Object... a) { return Arrays.asList(a); }

    static void tr(int k, Object t, Object p) { new TaskRunner(k, t, p).run(); }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    static Provider p(Object o) { return () -> o; }

    // Dart side of a channel: records each message, answers as a void pigeon call.
    void dart(String ch) { eng.getDartSide().setMessageHandler(P + ch, (m, r) -> { got.add(m); r.reply(new ArrayList<>()); }); }

    // Dart calls a platform channel whose handler runs job with the reply; returns what Dart receives.
    Object call(Consumer<BinaryReply> job) {
        Object[] out = {"none"};
        eng.messenger.setMessageHandler("c", (m, r) -> job.accept(r));
        eng.getDartSide().send("c", null, x -> out[0] = x);
        return out[0];
    }

    void offMain(Runnable r) throws Exception {
        Thread t = new Thread(() -> { try { r.run(); } catch (Throwable e) { thrown = e; } });
        t.start();
        t.join();
    }

    static CameraHandle cam(String id, CompletableFuture<Object> f) {
        return new CameraHandle(id) { public PendingFuture release() { released = true; return new PendingFuture(f); } };
    }

    static CameraXInstance cx(Lazy<?> rot, CameraHandle... cs) {
        CameraRegistry r = new CameraRegistry();
        for (CameraHandle c : cs) r.cameras.put(c.id, c);
        return new CameraXInstance(new CameraController(), rot, r, ExecutorProvider.direct());
    }

    static PendingFuture shut(CameraXInstance x) { return FutureBridge.create(new DispatchAdapter(3, x)); }

    @Test public void shutdownCompletesAfterEveryCameraReleasesAndReusesDeinit() {
        var f0 = new CompletableFuture<Object>();
        var f1 = new CompletableFuture<Object>();
        CameraXInstance x = cx(LazyKt.lazy(() -> { throw new AssertionError(); }), cam("0", f0), cam("1", f1));
        PendingFuture done = shut(x), deinit = x.cameraRegistry.deinitFuture, again = shut(x);
        assertSame(deinit, x.cameraRegistry.deinitFuture);
        assertTrue(x.controller.isShutdown && x.cameraRegistry.cameras.isEmpty());
        f0.complete(null);
        assertFalse(done.isDone() || again.isDone() || x.presenceMonitor.stopped.get());
        f1.complete(null);
        assertTrue(done.isDone() && again.isDone() && deinit.isDone() && x.presenceMonitor.stopped.get());
        assertNull(x.cameraRegistry.deinitFuture);
    }

    @Test public void shutdownWithoutCamerasResetsRotationAndCompletes() {
        RotationTracker t = new RotationTracker(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            public void onOrientationChanged(int o) { } });
        t.orientationListener.enable();
        t.rotation = 90;
        t.listeners.put("k", "v");
        Lazy<RotationTracker> lz = LazyKt.lazy(() -> t);
        lz.getValue();
        assertTrue(shut(cx(lz)).isDone());
        assertEquals(-1, t.rotation);
        assertTrue(t.listeners.isEmpty());
        assertFalse(ReflectionHelpers.<Boolean>getField(t.orientationListener, "mEnabled"));
    }

    @Test public void pipelineTeardownRunsOnceThenStopsExecutor() throws Exception {
        CameraPipeline p = new CameraPipeline();
        PresenceMonitor m = p.presenceMonitor;
        m.frameTracker.onFrame("f");
        m.cameraIdSource.collecting.set(true);
        Job job = JobKt.Job(null);
        m.cameraIdSource.collectJob = new async.CancelableJob(job);
        int[] closes = {0};
        m.lazySession.getValue().session.currentHandle.set((handle.SessionHandle) () -> closes[0]++);
        p.handlerThread = new HandlerThread("cam");
        p.handlerThread.start();
        LockedExecutor ex = new LockedExecutor(Executors.newSingleThreadExecutor());
        p.executor = ex;
        future.ResultCompleter c = new future.ResultCompleter(), c2 = new future.ResultCompleter();
        tr(10, p, c);
        tr(10, p, c2);
        p.handlerThread.join(5000);
        assertTrue(c.future.isDone() && c2.future.isDone() && job.isCancelled() && ex.delegate.isShutdown());
        assertFalse(p.handlerThread.isAlive() || m.frameTracker.enabled || m.lazySession.getValue().closed == false);
        assertEquals(1, closes[0]);
        assertEquals(0, m.frameTracker.count + m.frameTracker.pending.size());
        assertNull(m.frameTracker.current);
        assertNull(m.cameraIdSource.collectJob);
        CameraPipeline q = new CameraPipeline();
        q.presenceMonitor.lazySession.getValue().closed = true;
        assertEquals("Check failed.", assertThrows(IllegalStateException.class, () -> tr(10, q, c)).getMessage());
    }

    @Test public void resolversStoreTheirCompleter() throws Exception {
        SettableCompletion s = new SettableCompletion();
        SurfaceOutputHandle h = new SurfaceOutputHandle();
        PendingFuture a = FutureBridge.create(new DispatchAdapter(18, s)), b = FutureBridge.create(new DispatchAdapter(0, h));
        assertEquals(l("SettableFuture hashCode: " + s.hashCode(), "SurfaceOutputImpl close future complete"), l(a.tag, b.tag));
        s.completer.complete(7);
        h.closeCompleter.complete(8);
        assertEquals(l(7, 8), l(a.get(), b.get()));
    }

    @Test public void nonCancellationPropagatingFollowsSource() throws Exception {
        PendingFuture src = new PendingFuture(new CompletableFuture<>());
        PendingFuture f = FutureBridge.create(new DispatchAdapter(13, src)), g = FutureBridge.create(new DispatchAdapter(13, src));
        assertEquals("nonCancellationPropagating[" + src + "]", f.tag);
        f.cancel(true);
        assertFalse(src.isCancelled());
        src.future.completeExceptionally(new java.io.IOException("x"));
        assertEquals("x", assertThrows(ExecutionException.class, g::get).getCause().getMessage());
    }

    @Test public void imageListenersCountOrDiscard() throws Exception {
        ImageReaderTracker t = new ImageReaderTracker(got::add);
        ImageSource src = () -> null;
        new DispatchAdapter(5, t).onImageAvailable(src);
        assertEquals(1, t.imageCount);
        assertEquals(l(src), got);
        DispatchAdapter node = new DispatchAdapter(0, new SessionEntryHandler(eng.messenger, "n"));
        ImageSource img = () -> () -> got.add("closed");
        node.onImageAvailable(img);
        offMain(() -> node.onImageAvailable(img));
        assertEquals(l(src, "closed"), got);
        assertNull(thrown);
        assertThrows(IllegalArgumentException.class, () -> node.onImageAvailable(() -> { throw new IllegalArgumentException(); }));
        MetricsUpdate u = new MetricsUpdate("fps", 30);
        new DispatchAdapter(0, (MetricsHelper) got::add).forwardUpdate(u);
        assertSame(u, got.get(2));
    }

    @Test public void quirkHolderReadsCurrentQuirks() {
        PreviewGreenTintQuirk q = new PreviewGreenTintQuirk();
        quirks.QuirkRegistry old = quirks.QuirkRegistry.current;
        quirks.QuirkRegistry.current = new quirks.QuirkRegistry(l(q));
        SharedStateHolder h = new SharedStateHolder(10);
        quirks.QuirkRegistry.current = old;
        assertEquals(l(null, q), l(h.primary, h.secondary));
    }

    @Test public void abortedSequenceReportsMinusOne() {
        CameraCaptureSession s = (CameraCaptureSession) Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl");
        tr(0, new capture.CaptureCallbackAdapter(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureSequenceAborted(CameraCaptureSession x, int id) { got.add(x); got.add(id); } }), s);
        assertEquals(l(s, -1), got);
    }

    @Test public void valueHandoffs() {
        Object a = new control.FocusRequest(1, 2), b = new HashMap<>(), c = new flow.FlowValue(1), d = new ImageEntry("i", 3);
        tr(1, (control.FocusHandler) got::add, a);
        tr(4, (ExtrasHandler) got::add, b);
        tr(6, (async.FlowReceiver) got::add, c);
        tr(13, (ImageSink) got::add, d);
        assertEquals(l(a, b, c, d), got);
    }

    @Test public void videoSurfaceReleasedWithTexture() {
        SurfaceTexture st = new SurfaceTexture(0) { public void release() { got.add("t"); } };
        Surface sf = new Surface(st) { public void release() { got.add("s"); super.release(); } };
        tr(2, sf, st);
        assertEquals(l("s", "t"), got);
        assertFalse(sf.isValid());
    }

    @Test public void observersRegisterAndUnregister() {
        ObserverRegistry r = new ObserverRegistry();
        analysis.AnalysisObserver a = x -> { };
        StateObserver so = x -> { };
        r.register(a);
        r.register(so);
        tr(9, a, r);
        tr(12, so, r);
        assertTrue(r.observers.isEmpty());
        UseCaseHost h = new UseCaseHost();
        D_2 o = v -> { };
        tr(18, h, o);
        RegistryEntry e = new RegistryEntry(1);
        h.owner.registry.register(e);
        tr(19, h.owner, e);
        assertEquals(Set.of(o), h.owner.registry.observers);
    }

    @Test public void releasesFirstThenOptionalSecond() {
        Releasable a = () -> got.add("a"), b = () -> got.add("b");
        tr(11, a, b);
        tr(11, a, null);
        assertEquals(l("a", "b", "a"), got);
    }

    @Test public void cachedOutputsDroppedByIdOnMainThread() throws Exception {
        CacheOwner o = new CacheOwner();
        for (Object id : l(1, 1, 2)) o.cache.outputs.put(new OutputKey(id), id);
        tr(17, o, Set.of(new OutputKey(1)));
        assertEquals(l(2), new ArrayList<>(o.cache.outputs.values()));
        offMain(() -> tr(17, o, Set.of(new OutputKey(2))));
        assertTrue(thrown instanceof IllegalStateException);
        assertEquals(1, o.cache.outputs.size());
    }

    @Test public void surfaceTerminationCountsOrExplains() {
        int used = ManagedSurface.usedCount.get();
        tr(21, new ManagedSurface(CompletableFuture.completedFuture(null)), "st");
        assertEquals(used - 1, ManagedSurface.usedCount.get());
        CompletableFuture<Object> bad = new CompletableFuture<>();
        bad.completeExceptionally(new java.io.IOException());
        ManagedSurface s = new ManagedSurface(bad);
        s.useCount = 2;
        assertEquals("DeferrableSurface " + s + " [closed: false, use_count: 2] terminated with unexpected exception.",
                assertThrows(IllegalArgumentException.class, () -> tr(21, s, "st")).getMessage());
    }

    @Test public void stateBroadcastToEachListener() {
        tracking.StateTracker t = new tracking.StateTracker();
        t.currentState = "open";
        listeners.StateListener s = got::add;
        tr(22, l(s, s), t);
        assertEquals(l("open", "open"), got);
    }

    static Object pf(int k) { return new ProfileFactory(k).invoke(); }

    static String d(Object c) {
        String s = "";
        for (streams.StreamConfigs x : ((StreamCombination) c).configs) s += x.format + "" + x.size.height + " ";
        return s;
    }

    @Test public void profileDefaults() {
        assertEquals(l(0, 1, 1), l(((unnamed.ModeHolder) pf(1)).mode, ((unnamed.ModeHolder) pf(3)).mode, ((options.IndexedOption) pf(4)).index));
        assertTrue(pf(0) instanceof DispatchRegistry && pf(2) instanceof compat.CompatSettings);
    }

    @Test public void googleBrandExactMatch() {
        String old = Build.BRAND;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Google");
        Object upper = pf(6);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "google");
        assertEquals(l(false, true), l(upper, pf(6)));
        ReflectionHelpers.setStaticField(Build.class, "BRAND", old);
    }

    @Test public void backportedFixIdsStopAtFirstBadPart() {
        String key = "ro.build.backported_fixes.alias_bitset.long_list";
        ShadowSystemProperties.override(key, "5,1,x,8");
        assertEquals(Set.of(0, 2, 64), pf(7));
        ShadowSystemProperties.override(key, "");
        assertEquals(Set.of(), pf(7));
    }

    @Test public void streamTableA() {
        List<?> a = (List<?>) pf(8);
        assertEquals(20, a.size());
        assertEquals(l("PRIV1080 ", "PRIV720 ", "PRIV1080 YUV0 ", "PRIV1080 YUV0 "), l(d(a.get(0)), d(a.get(1)), d(a.get(3)), d(a.get(19))));
    }

    @Test public void streamTableB() {
        List<?> b = (List<?>) pf(9);
        assertEquals(l("PRIV1080 PRIV1080 ", "PRIV1080 PRIV1440 ", "PRIV1080 PRIV2160 ", "PRIV1080 YUV1080 PRIV1080 "),
                l(d(b.get(0)), d(b.get(1)), d(b.get(2)), d(b.get(3))));
    }

    @Test public void autoCancelFailsWaiterAndClearsSession() throws Exception {
        FocusController fc = new FocusController();
        fc.session.pending = "p";
        fc.session.regions.add("r");
        F8.p_2<Object> sig = new F8.p_2<>();
        BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                AutoCancelFocusContinuationKt.triggerAutoCancel(1, fc, () -> { got.add("cb"); return Unit.INSTANCE; }, sig));
        assertEquals(l("cb"), got);
        assertNull(fc.session.pending);
        assertTrue(fc.session.regions.isEmpty());
        assertEquals("Cancelled by cancelFocusAndMetering()", sig.deferred.getCompletionExceptionOrNull().getMessage());
    }

    GraphDependencies dp = new GraphDependencies();
    GraphBindings bi = new GraphBindings();
    GraphComponents.Parent par = new GraphComponents.Parent();
    Object th = new app.dispatch.Threads(), ctx = new UseCaseGraphContext(null, null, null, null), gs = new GraphState();
    CameraProperties props = new CameraProperties(new app.registry.CameraRegistry(null));
    List<Object> qs = new ArrayList<>();
    CapturePipeline impl = new CapturePipeline() { }, corr = new CapturePipeline() { };

    @Before public void graph() {
        dp.useCaseGraphContextProvider = p(ctx);
        dp.optionalProvider = p(null);
        dp.contextBuilder = new GraphContextBuilder((GraphState) gs, "scope");
        dp.capturePipelineImplProvider = () -> impl;
        dp.capturePipelineTorchCorrectionProvider = () -> corr;
        dp.graphConfigProvider = p(new GraphConfig());
        dp.useCaseControlProvider = dp.sessionStateProvider = bi.flashControlProvider = bi.torchControlProvider = bi.captureControlProvider = bi.requestStateProvider = p(null);
        bi.threadsProvider = p(th);
        bi.cameraStateAdapterProvider = p(new CameraStateAdapter());
        bi.cameraQuirksProvider = p(new app.quirks.CameraQuirks(new app.compat.Quirks(qs)));
        bi.intrinsicZoomCalculatorProvider = p(new app.zoom.IntrinsicZoomCalculator(1));
        bi.zoomCalculatorSource = () -> null;
        bi.cameraPropertiesProvider = p(props);
        bi.zslControlProvider = p(new ZslControl());
        bi.config = new CaptureConfig(1);
        par.sessionConfig = new SessionConfig(1);
    }

    Object cp(int k) { return new ComponentProvider(new GraphComponents(par), bi, dp, k).get(); }

    @Test public void plainGraphBindings() {
        CameraSession s = (CameraSession) cp(0);
        assertEquals(l(ctx, th), l(s.context, s.threads));
        assertSame(th, ((StateMonitor) cp(3)).threads);
        assertSame(ctx, ((RequestProcessor) cp(4)).context);
        assertSame(bi.config, ((CaptureConfigurator) cp(8)).captureConfig);
        assertSame(props, ((CapturePipelineTorchCorrection) cp(9)).cameraProperties);
        dp.optionalProvider = p("x");
        assertThrows(ClassCastException.class, () -> cp(0));
    }

    @Test public void deferredGraphContext() {
        UseCaseGraphContext u = (UseCaseGraphContext) cp(1);
        assertEquals(l(gs, gs, "scope"), l(u.graphState, u.stateSupplier.get(), u.scopeSupplier.get()));
    }

    @Test public void trivialGraphBindings() {
        assertEquals(l(null, "scope"), l(cp(2), cp(11)));
        dp.contextBuilder = null;
        assertThrows(NullPointerException.class, () -> cp(2));
    }

    @Test public void capturePipelineChoice() {
        assertSame(impl, cp(5));
        CapturePipelineTorchCorrection.enabled = true;
        Object c = cp(5);
        CapturePipelineTorchCorrection.enabled = false;
        assertSame(corr, c);
    }

    @Test public void torchStrategyFollowsQuirk() {
        assertSame(Defaults.TORCH_STRATEGY, ((CapturePipelineImpl) cp(6)).torchStrategy);
        qs.add(new UseTorchAsFlashQuirk());
        assertTrue(((CapturePipelineImpl) cp(6)).torchStrategy instanceof TorchCorrectionStrategy);
    }

    @Test public void useCaseControlNeedsRegistry() {
        assertTrue(cp(7) instanceof UseCaseControl);
        bi.cameraPropertiesProvider = p(new CameraProperties(null));
        assertThrows(IllegalStateException.class, () -> cp(7));
    }

    @Test public void sessionWorkaroundFollowsQuirks() {
        assertSame(Defaults.SESSION_WORKAROUND, ((SessionConfigurator) cp(10)).workaround);
        qs.add(new TextureViewIsClosedQuirk());
        assertEquals(24, ((app.functions.ArgumentMapper) ((SessionConfigurator) cp(10)).workaround).kind);
        par.sessionConfig = null;
        assertThrows(NullPointerException.class, () -> cp(10));
    }

    @Test public void cameraErrorReply() {
        assertEquals(l("c", "m", null), call(r -> new MultiTask(new PigeonResult(r), "c", "m", 24).run()));
    }

    @Test public void recordStartStartsRecorder() {
        j_2 c = new j_2(null, null);
        c.C0 = new MediaRecorder();
        new DelayedTask(13, c).run();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(c.C0).getState());
    }

    @Test public void pigeonSuccessReplies() {
        assertEquals(l(null, "x"), call(r -> new DelayedTask(14, new x_2(new ArrayList<>(l("x")), r)).run()));
        assertEquals(l(null, 1), call(r -> new DelayedTask(15, new ObjectPair(new ArrayList<>(l(1)), (Responder) r::reply)).run()));
        assertEquals(l((Object) null), call(r -> new DelayedTask(16, new PigeonResult(r)).run()));
    }

    @Test public void closedEventSentOnSuffixedChannel() {
        dart("CameraEventApi.closed.7");
        new DelayedTask(19, new W_2(null, null, new ObjectPair(eng.messenger, ".7"), 0)).run();
        assertEquals(l((Object) null), got);
    }

    @Test public void emptyListenerRemnantNeedsListener() {
        new EventTask(7, null, new ListenerHolder(new CaptureListener() { })).run();
        assertThrows(NullPointerException.class, () -> new EventTask(7, null, new ListenerHolder(null)).run());
    }

    @Test public void successValuesReachDart() {
        assertEquals(l(2.5), call(r -> new EventTask(10, new PigeonResult(r), new CameraValue(2.5)).run()));
        assertEquals(l("p"), call(r -> new EventTask(13, new PigeonResult(r), "p").run()));
        ArrayList<Object> li = new ArrayList<>(l(1));
        assertEquals(l(li), call(r -> new EventTask(16, new ResultHolder(new ReplyResult(r)), li).run()));
    }

    @Test public void initializedEventPostedWithCameraState() {
        dart("CameraEventApi.initialized.1");
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        shadowOf(cc).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 0);
        j_2.Features f = new j_2.Features();
        ExposureTracker et = new ExposureTracker();
        et.setting = ExposureSetting.locked;
        f.a.put("EXPOSURE_LOCK", et);
        f.a.put("AUTO_FOCUS", new FocusTracker());
        f.exposurePoint = f.focusPoint = new j_2.Feature(new j_2.Properties(cc));
        W_2 z = new W_2(null, new Handler(getMainLooper()), new ObjectPair(eng.messenger, ".1"), 0);
        new EventTask(11, new d_2(new j_2(f, z)), new app.preview.PreviewInfo(new Size(640, 480))).run();
        assertTrue(got.isEmpty());
        idle();
        assertEquals(l(l(l(l(640.0, 480.0), ExposureSetting.locked, FocusSetting.auto, true, false))), got);
        f.a.remove("AUTO_FOCUS");
        assertThrows(NullPointerException.class, () -> new EventTask(11, new d_2(new j_2(f, z)), new app.preview.PreviewInfo(new Size(1, 1))).run());
    }

    @Test public void orientationChangeSentToDart() {
        dart("CameraGlobalEventApi.deviceOrientationChanged");
        new EventTask(12, new W_2(new MultiDelegate(0, eng.messenger), null, null, 0), Orientation.LANDSCAPE_LEFT).run();
        assertEquals(l(l(E_2.LANDSCAPE_LEFT)), got);
    }

    @Test public void errorEventsSentOnSuffixedChannel() {
        dart("CameraEventApi.error.2");
        W_2 z = new W_2(null, new Handler(getMainLooper()), new ObjectPair(eng.messenger, ".2"), 0);
        new EventTask(14, z, "bad").run();
        new TaskDispatcher(0, new e_2(new j_2(null, z))).a("worse");
        idle();
        assertEquals(l(l("bad"), l("worse")), got);
    }

    @Test public void setterFailuresBecomeFixedErrors() {
        assertEquals(l("setZoomLevelFailed", "Could not set zoom level.", null), call(r -> new TaskDispatcher(16, new PigeonResult(r)).a("x")));
        assertEquals(l("setFocusPointFailed", "Could not set focus point.", null), call(r -> new TaskDispatcher(17, new x_2(null, r)).a("x")));
        List<z_2> e = new ArrayList<>();
        new TaskDispatcher(19, (ModeSetter) e::add).a("x");
        assertEquals("setExposureModeFailed", e.get(0).code);
    }

    @Test public void syncMappingAsFuture() throws Exception {
        assertEquals("a!", new MultiDelegate(0, (functions.Mapping) x -> x + "!").apply("a").get());
        assertThrows(ArithmeticException.class, () -> new MultiDelegate(0, (functions.Mapping) x -> 1 / 0).apply("a"));
    }

    @Test public void streamSharingConfigBuilder() {
        MutableOptionStore s = new MutableOptionStore(), named = new MutableOptionStore(), bad = new MutableOptionStore();
        MultiDelegate md = new MultiDelegate(s);
        assertSame(s, md.getMutableConfig());
        assertTrue(((String) s.retrieve(TargetOptions.TARGET_NAME, null)).startsWith("streamsharing.StreamSharing-"));
        OptionStore o = ((StreamSharingConfig) md.getSessionRequest()).options;
        assertEquals(l(CaptureType.STREAM_SHARING, StreamSharing.class), l(o.retrieve(UseCaseSettings.CAPTURE_TYPE, null), o.retrieve(TargetOptions.TARGET_CLASS, null)));
        named.insert(TargetOptions.TARGET_NAME, "mine");
        new MultiDelegate(named);
        assertEquals("mine", named.retrieve(TargetOptions.TARGET_NAME, null));
        bad.insert(TargetOptions.TARGET_CLASS, String.class);
        assertThrows(IllegalArgumentException.class, () -> new MultiDelegate(bad));
    }

    @Test public void sessionBundleFromHolder() {
        SessionStore st = new SessionStore();
        SessionEntryHandler h = new SessionEntryHandler(eng.messenger, "s");
        SessionBundle b = (SessionBundle) new MultiDelegate(0, new Holder(st, h)).createPair();
        assertEquals(l(st, h), l(b.store, b.handler));
    }

    @Test public void listFutureCompleterSetOnce() {
        ListFuture lf = new ListFuture();
        MultiDelegate md = new MultiDelegate(0, lf);
        callbackfuture.ResultCompleter c = new callbackfuture.ResultCompleter();
        assertEquals("ListFuture[" + md + "]", md.setResultFuture(c));
        assertSame(c, lf.completer);
        assertThrows(IllegalStateException.class, () -> md.setResultFuture(new callbackfuture.ResultCompleter()));
        assertSame(c, lf.completer);
    }
}
