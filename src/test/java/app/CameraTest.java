/*
 * Robolectric tests that drive the app's integer-keyed dispatch classes (TaskRunner,
 * DispatchAdapter, FutureBridge, DelayedTask, EventTask, TaskDispatcher, ProfileFactory,
 * ComponentProvider, MultiDelegate) and check which behavior each kind selects. Helper methods
 * build fake cameras, route Pigeon messages between the host and Dart sides of one FlutterEngine,
 * and run work on background threads. Most observations are appended to the shared list `got` and
 * compared in order. A @Before method fills the graph provider fields that the `cp` tests resolve,
 * and several tests mutate those fields before resolving.
 */
package app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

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
import app.bridge.*;
import app.camera.*;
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
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import pipeline.*;
import session.*;
import streamsharing.*;
import support.Holder;
import static target.TargetOptions.*;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Channel prefix; `dart` appends a per-test suffix such as "CameraEventApi.closed.7" to form
     * the full channel name.
     */
    static final String P = "dev.flutter.pigeon.camera_android.";
    /**
     * JUnit 4 creates a new test instance per test method, so this engine and `got` start fresh
     * for every test.
     */
    FlutterEngine eng = new FlutterEngine(RuntimeEnvironment.getApplication());
    List<Object> got = new ArrayList<>();

    /**
     * Arrays.asList keeps nulls and compares element-wise, so whole result tuples can be asserted
     * in one assertEquals.
     */
    static List<Object> l(Object... a) { return Arrays.asList(a); }

    /**
     * Runs the TaskRunner synchronously on the calling thread, so any exception reaches the test
     * directly.
     */
    static void tr(int k, Object t, Object p) { new TaskRunner(k, t, p).run(); }

    static Provider p(Object o) { return () -> o; }

    /**
     * Records every message the host sends on that channel and replies with an empty list, so the
     * sender's reply callback completes.
     */
    void dart(String ch) { eng.getDartSide().setMessageHandler(P + ch, (m, r) -> { got.add(m); r.reply(l()); }); }

    /**
     * Sends a null message from the Dart side on channel "c", and the host handler passes the
     * reply object to `job`. out[0] is read right after send, so a reply delivered later is not
     * captured and the "none" sentinel is returned.
     */
    Object call(Consumer<BinaryReply> job) {
        Object[] out = {"none"};
        eng.messenger.setMessageHandler("c", (m, r) -> job.accept(r));
        eng.getDartSide().send("c", null, x -> out[0] = x);
        return out[0];
    }

    /**
     * The FutureTask rethrows anything `r` threw as an ExecutionException from get(), which lets
     * tests check behavior that differs off the test thread.
     */
    static FutureTask<?> bg(Runnable r) {
        var f = new FutureTask<>(r, null);
        new Thread(f).start();
        return f;
    }

    /**
     * release() wraps the given future, so the test decides when each camera finishes releasing.
     */
    static CameraHandle cam(CompletableFuture<Object> f) {
        return new CameraHandle("" + f) { public PendingFuture release() { return new PendingFuture(f); } };
    }

    /**
     * The direct executor runs shutdown steps inline, so completing a release future advances
     * shutdown within that call.
     */
    static CameraXInstance cx(Lazy<?> rot, CameraHandle... cs) {
        var r = new CameraRegistry();
        for (var c : cs) r.cameras.put(c.id, c);
        return new CameraXInstance(new CameraController(), rot, r, ExecutorProvider.direct());
    }

    /**
     * Event emitter that posts to the main looper, so its messages arrive only after the looper is
     * idled.
     */
    W_2 ev(String suffix) { return new W_2(null, new Handler(getMainLooper()), new ObjectPair(eng.messenger, suffix), 0); }

    static PendingFuture fb(int k, Object t) { return FutureBridge.create(new DispatchAdapter(k, t)); }

    @Test public void shutdownWaitsForAllCameras() {
        CompletableFuture<Object> f0 = new CompletableFuture<>(), f1 = new CompletableFuture<>();
        var x = cx(LazyKt.lazy(() -> { throw new AssertionError(); }), cam(f0), cam(f1));
        var reg = x.cameraRegistry;
        // Two shutdown requests made while cameras are still releasing share one deinit future. A
        // shutdown also never touches the rotation lazy while it is uninitialized, since that lazy
        // would throw here.
        PendingFuture done = fb(3, x), deinit = reg.deinitFuture, again = fb(3, x);
        assertSame(deinit, reg.deinitFuture);
        f0.complete(null);
        // One released camera out of two is not enough: neither request completes and the presence
        // monitor keeps running.
        assertFalse(done.isDone() || again.isDone() || x.presenceMonitor.stopped.get());
        f1.complete(null);
        assertTrue(x.controller.isShutdown && reg.cameras.isEmpty() && done.isDone() && again.isDone() && deinit.isDone() && x.presenceMonitor.stopped.get());
        // Once deinit finishes, the registry clears its pending future, so a later shutdown starts
        // a new one.
        assertNull(reg.deinitFuture);
    }

    @Test public void shutdownResetsRotation() {
        var t = new RotationTracker(new OrientationEventListener(eng.context) { public void onOrientationChanged(int o) { } });
        t.orientationListener.enable();
        t.rotation = 90;
        t.listeners.put("k", "v");
        var lz = LazyKt.lazy(() -> t);
        // Forcing the lazy makes shutdown reset the tracker: rotation goes to -1, listeners are
        // cleared and the orientation listener is disabled.
        lz.getValue();
        assertTrue(fb(3, cx(lz)).isDone());
        assertEquals(l(-1, 0, false), l(t.rotation, t.listeners.size(), getField(t.orientationListener, "mEnabled")));
    }

    @Test public void pipelineTeardownOnce() throws Exception {
        var p = new CameraPipeline();
        var m = p.presenceMonitor;
        m.frameTracker.onFrame("f");
        m.cameraIdSource.collecting.set(true);
        Job job = JobKt.Job(null);
        m.cameraIdSource.collectJob = new async.CancelableJob(job);
        var s = m.lazySession.getValue();
        s.session.currentHandle.set((handle.SessionHandle) () -> got.add("close"));
        p.handlerThread = new HandlerThread("cam");
        p.handlerThread.start();
        var ex = new LockedExecutor(Executors.newSingleThreadExecutor());
        p.executor = ex;
        future.ResultCompleter c = new future.ResultCompleter(), c2 = new future.ResultCompleter();
        // Kind 10 runs twice on one pipeline with separate completers; both complete, but the
        // session handle is closed once (a single "close" in `got`).
        tr(10, p, c);
        tr(10, p, c2);
        // The teardown quits the handler thread; join waits up to five seconds for it to end.
        p.handlerThread.join(5000);
        assertTrue(c.future.isDone() && c2.future.isDone() && job.isCancelled() && ex.delegate.isShutdown() && s.closed);
        assertFalse(p.handlerThread.isAlive() || m.frameTracker.enabled);
        assertEquals(l(l("close"), 0, l(), null), l(got, m.frameTracker.count, m.frameTracker.pending, m.cameraIdSource.collectJob));
        var q = new CameraPipeline();
        q.presenceMonitor.lazySession.getValue().closed = true;
        // A pipeline whose session is already closed fails the Kotlin check() before any teardown.
        assertEquals("Check failed.", assertThrows(IllegalStateException.class, () -> tr(10, q, c)).getMessage());
    }

    @Test public void completerResolvers() throws Exception {
        var s = new SettableCompletion();
        var h = new SurfaceOutputHandle();
        PendingFuture a = fb(18, s), b = fb(0, h);
        // Each future's tag is the description supplied by its target, and the future resolves
        // with the value given to that target's completer.
        assertEquals(l("SettableFuture hashCode: " + s.hashCode(), "SurfaceOutputImpl close future complete"), l(a.tag, b.tag));
        s.completer.complete(7);
        h.closeCompleter.complete(8);
        assertEquals(l(7, 8), l(a.get(), b.get()));
    }

    @Test public void nonCancellingFuture() {
        var src = new PendingFuture(new CompletableFuture<>());
        PendingFuture f = fb(13, src), g = fb(13, src);
        assertEquals("nonCancellationPropagating[" + src + "]", f.tag);
        // Cancelling the wrapper leaves the source running, while a failure of the source still
        // reaches a second wrapper as the ExecutionException cause.
        f.cancel(true);
        assertFalse(src.isCancelled());
        src.future.completeExceptionally(new java.io.IOException("x"));
        assertEquals("x", assertThrows(ExecutionException.class, g::get).getCause().getMessage());
    }

    @Test public void imageAndMetricsListeners() throws Exception {
        var t = new ImageReaderTracker(got::add);
        ImageSource src = () -> null, img = () -> () -> got.add("closed");
        // Kind 5 counts the image and forwards the source itself to the callback.
        new DispatchAdapter(5, t).onImageAvailable(src);
        assertEquals(1, t.imageCount);
        var node = new DispatchAdapter(0, new SessionEntryHandler(eng.messenger, "n"));
        node.onImageAvailable(img);
        // Two deliveries, one from a background thread, together add a single "closed" entry to
        // `got`.
        bg(() -> node.onImageAvailable(img)).get();
        // An exception thrown while acquiring the image propagates out of onImageAvailable.
        assertThrows(IllegalArgumentException.class, () -> node.onImageAvailable(() -> { throw new IllegalArgumentException(); }));
        var u = new MetricsUpdate("fps", 30);
        new DispatchAdapter(0, (MetricsHelper) got::add).forwardUpdate(u);
        assertEquals(l(src, "closed", u), got);
    }

    @Test public void quirkHolder() {
        var q = new PreviewGreenTintQuirk();
        quirks.QuirkRegistry.current.quirks.add(q);
        var h = new SharedStateHolder(10);
        // The quirk is removed right after construction so it cannot leak into other tests; the
        // holder keeps what it saw when built.
        quirks.QuirkRegistry.current.quirks.remove(q);
        assertEquals(l(null, q), l(h.primary, h.secondary));
    }

    @Test public void abortedSequence() {
        // Shadow.newInstanceOf creates the session without running a real constructor, so it is
        // only passed through as an identity.
        var s = (CameraCaptureSession) Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl");
        tr(0, new capture.CaptureCallbackAdapter(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureSequenceAborted(CameraCaptureSession x, int id) { got.add(x); got.add(id); } }), s);
        // The adapter forwards the aborted-sequence callback with sequence id -1.
        assertEquals(l(s, -1), got);
    }

    @Test public void valueHandoffs() {
        Object a = new control.FocusRequest(1, 2), b = new HashMap<>(), c = new flow.FlowValue(1), d = new ImageEntry("i", 3);
        // Kinds 1, 4, 6 and 13 hand their argument to the target unchanged, as the identity checks
        // below show.
        tr(1, (control.FocusHandler) got::add, a);
        tr(4, (ExtrasHandler) got::add, b);
        tr(6, (async.FlowReceiver) got::add, c);
        tr(13, (ImageSink) got::add, d);
        assertEquals(l(a, b, c, d), got);
    }

    @Test public void surfaceThenTexture() {
        var st = new SurfaceTexture(0) { public void release() { got.add("t"); } };
        var sf = new Surface(st) { public void release() { got.add("s"); super.release(); } };
        tr(2, sf, st);
        // Kind 2 releases the Surface before its SurfaceTexture, and the Surface is invalid
        // afterwards.
        assertEquals(l("s", "t"), got);
        assertFalse(sf.isValid());
    }

    @Test public void observerRegistry() {
        var r = new ObserverRegistry();
        analysis.AnalysisObserver a = x -> { };
        StateObserver so = x -> { };
        r.observers.addAll(l(a, so));
        // Kinds 9 and 12 remove the given observer from the registry.
        tr(9, a, r);
        tr(12, so, r);
        assertTrue(r.observers.isEmpty());
        var h = new UseCaseHost();
        androidx.lifecycle.Observer o = v -> { };
        var e = new RegistryEntry(1);
        tr(18, h, o);
        h.owner.registry.observers.add(e);
        // Kind 18 adds the lifecycle observer to the host owner's registry, and kind 19 removes
        // the entry again, leaving only `o`.
        tr(19, h.owner, e);
        assertEquals(Set.of(o), h.owner.registry.observers);
    }

    @Test public void releaseOneOrTwo() {
        Releasable a = () -> got.add("a"), b = () -> got.add("b");
        tr(11, a, b);
        // With a null second argument only the first releasable is released, giving the order a,
        // b, a.
        tr(11, a, null);
        assertEquals(l("a", "b", "a"), got);
    }

    @Test public void cachedOutputsById() throws Exception {
        var o = new CacheOwner();
        // Id 1 is inserted twice; after removing OutputKey(1), only the value for id 2 remains.
        for (Object id : l(1, 1, 2)) o.cache.outputs.put(new OutputKey(id), id);
        tr(17, o, Set.of(new OutputKey(1)));
        // The same call from a background thread fails with IllegalStateException, so kind 17 must
        // run on the test (main) thread.
        assertTrue(assertThrows(ExecutionException.class, bg(() -> tr(17, o, Set.of()))::get).getCause() instanceof IllegalStateException);
        assertEquals(l(2), new ArrayList<>(o.cache.outputs.values()));
    }

    @Test public void surfaceTermination() {
        int used = ManagedSurface.usedCount.get();
        tr(21, new ManagedSurface(CompletableFuture.completedFuture(null)), "st");
        // Terminating with a completed termination future decrements the static used-surface count
        // by exactly one.
        assertEquals(used - 1, ManagedSurface.usedCount.get());
        var s = new ManagedSurface(CompletableFuture.failedFuture(new java.io.IOException()));
        // With a failed termination future, the IllegalArgumentException message includes the
        // surface's closed flag and use count, here 2.
        s.useCount = 2;
        assertEquals("DeferrableSurface " + s + " [closed: false, use_count: 2] terminated with unexpected exception.",
                assertThrows(IllegalArgumentException.class, () -> tr(21, s, "st")).getMessage());
    }

    @Test public void stateBroadcast() {
        var t = new tracking.StateTracker();
        t.currentState = "open";
        listeners.StateListener s = got::add;
        // Kind 22 sends the tracker's current state to each listener in the list, so a listener
        // listed twice receives it twice.
        tr(22, l(s, s), t);
        assertEquals(l("open", "open"), got);
    }

    static Object pf(int k) { return new ProfileFactory(k).invoke(); }

    /**
     * Renders a combination as format plus height per stream, each followed by a space; for
     * example a PRIV stream of height 1080 plus a JPEG stream of height 0 gives "PRIV1080 JPEG0 ".
     */
    static String d(Object c) {
        String s = "";
        for (var x : ((StreamCombination) c).configs) s += x.format + "" + x.size.height + " ";
        return s;
    }

    @Test public void profileDefaults() {
        assertEquals(l(0, 1, 1), l(((unnamed.ModeHolder) pf(1)).mode, ((unnamed.ModeHolder) pf(3)).mode, ((options.IndexedOption) pf(4)).index));
        assertTrue(pf(0) instanceof DispatchRegistry && pf(2) instanceof compat.CompatSettings);
    }

    static Object brand(String b) {
        // Build.BRAND is static final, so it is set reflectively; googleBrand restores the old
        // value afterwards.
        setStaticField(Build.class, "BRAND", b);
        return pf(6);
    }

    @Test public void googleBrand() {
        String old = Build.BRAND;
        // The brand match is case-sensitive: "Google" yields false and "google" yields true.
        assertEquals(l(false, true), l(brand("Google"), brand("google")));
        brand(old);
    }

    @Test public void backportedFixIds() {
        String key = "ro.build.backported_fixes.alias_bitset.long_list";
        // The non-numeric entry "x" does not cause an error; the parsed set is exactly the
        // asserted one, and an empty property yields an empty set.
        ShadowSystemProperties.override(key, "5,1,x,8");
        assertEquals(Set.of(0, 2, 64), pf(7));
        ShadowSystemProperties.override(key, "");
        assertEquals(Set.of(), pf(7));
    }

    @Test public void streamTables() {
        List<?> a = (List<?>) pf(8), b = (List<?>) pf(9);
        // Table 8 holds 20 combinations; only the first four and the last are checked.
        assertEquals(20, a.size());
        assertEquals(l("PRIV1080 ", "PRIV720 ", "PRIV1080 JPEG0 ", "PRIV1080 JPEG_R0 ", "PRIV1080 JPEG_R0 "),
                l(d(a.get(0)), d(a.get(1)), d(a.get(2)), d(a.get(3)), d(a.get(19))));
        assertEquals(l("PRIV1080 PRIV1080 ", "PRIV1080 PRIV1440 ", "PRIV1080 PRIV2160 ", "PRIV1080 YUV1080 PRIV1080 "),
                l(d(b.get(0)), d(b.get(1)), d(b.get(2)), d(b.get(3))));
    }

    @Test public void autoCancel() throws Exception {
        var fc = new FocusController();
        fc.session.pending = "p";
        fc.session.regions.add("r");
        var sig = CompletableDeferredKt.CompletableDeferred(null);
        // runBlocking waits for the auto-cancel coroutine, so the callback, the session reset and
        // the signal's failure are all visible afterwards.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                AutoCancelFocusContinuationKt.triggerAutoCancel(1, fc, () -> { got.add("cb"); return Unit.INSTANCE; }, sig));
        assertEquals(l(l("cb"), null, 0), l(got, fc.session.pending, fc.session.regions.size()));
        assertEquals("Cancelled by cancelFocusAndMetering()", sig.getCompletionExceptionOrNull().getMessage());
    }

    /**
     * Graph fixtures are rebuilt per test instance and filled in `graph()`; tests may overwrite
     * them before calling `cp`.
     */
    GraphDependencies dp = new GraphDependencies();
    GraphBindings bi = new GraphBindings();
    GraphComponents.Parent par = new GraphComponents.Parent();
    Object th = new app.dispatch.Threads(), ctx = new UseCaseGraphContext(null, null, null, null), gs = new GraphState();
    CameraProperties props = new CameraProperties(new app.registry.CameraRegistry(null));
    List<Object> qs = new ArrayList<>();
    /**
     * Two distinct anonymous pipelines, so assertSame can tell which one kind 5 picked.
     */
    CapturePipeline impl = new CapturePipeline() { }, corr = new CapturePipeline() { };

    @Before public void graph() {
        dp.useCaseGraphContextProvider = p(ctx);
        // Providers that the tests never inspect all return null.
        dp.optionalProvider = dp.graphConfigProvider = dp.useCaseControlProvider = dp.sessionStateProvider = bi.flashControlProvider = bi.torchControlProvider = bi.captureControlProvider = bi.requestStateProvider = p(null);
        dp.contextBuilder = new GraphContextBuilder((GraphState) gs, "scope");
        dp.capturePipelineImplProvider = () -> impl;
        dp.capturePipelineTorchCorrectionProvider = () -> corr;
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

    /**
     * Builds a fresh provider for kind k on each call, so changes to the fixtures take effect on
     * the next call.
     */
    Object cp(int k) { return new ComponentProvider(new GraphComponents(par), bi, dp, k).get(); }

    @Test public void plainGraphBindings() {
        var s = (CameraSession) cp(0);
        assertEquals(l(ctx, th, th, ctx, bi.config, props), l(s.context, s.threads, ((StateMonitor) cp(3)).threads, ((RequestProcessor) cp(4)).context,
                ((CaptureConfigurator) cp(8)).captureConfig, ((CapturePipelineTorchCorrection) cp(9)).cameraProperties));
        dp.optionalProvider = p("x");
        // Kind 0 casts the optional provider's value, so a String there causes a
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> cp(0));
    }

    @Test public void graphContextBindings() {
        var u = (UseCaseGraphContext) cp(1);
        // Kind 1 takes its state and scope from the context builder, and both suppliers return
        // those same objects.
        assertEquals(l(gs, gs, "scope"), l(u.graphState, u.stateSupplier.get(), u.scopeSupplier.get()));
        assertEquals(l(null, "scope"), l(cp(2), cp(11)));
        dp.contextBuilder = null;
        // Kind 2 returns null but dereferences the context builder, so a null builder throws.
        assertThrows(NullPointerException.class, () -> cp(2));
    }

    @Test public void capturePipelineAndTorch() {
        assertSame(impl, cp(5));
        CapturePipelineTorchCorrection.enabled = true;
        // The static flag picks the torch-correction pipeline; it is reset at once so other tests
        // still get `impl`.
        Object c = cp(5);
        CapturePipelineTorchCorrection.enabled = false;
        assertSame(corr, c);
        assertSame(Defaults.TORCH_STRATEGY, ((CapturePipelineImpl) cp(6)).torchStrategy);
        // Adding UseTorchAsFlashQuirk to `qs` after setup changes the strategy that kind 6 chooses
        // on the next call.
        qs.add(new UseTorchAsFlashQuirk());
        assertTrue(((CapturePipelineImpl) cp(6)).torchStrategy instanceof TorchCorrectionStrategy);
    }

    @Test public void useCaseControl() {
        assertTrue(cp(7) instanceof UseCaseControl);
        bi.cameraPropertiesProvider = p(new CameraProperties(null));
        // Properties built without a camera registry make kind 7 fail with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> cp(7));
    }

    @Test public void sessionWorkaround() {
        assertSame(Defaults.SESSION_WORKAROUND, ((SessionConfigurator) cp(10)).workaround);
        qs.add(new TextureViewIsClosedQuirk());
        // With TextureViewIsClosedQuirk present, the workaround is an ArgumentMapper of kind 24;
        // without it, the shared default is used.
        assertEquals(24, ((app.functions.ArgumentMapper) ((SessionConfigurator) cp(10)).workaround).kind);
        par.sessionConfig = null;
        assertThrows(NullPointerException.class, () -> cp(10));
    }

    @Test public void cameraErrorReply() {
        // The error reply is a three-element list: code, message and null details.
        assertEquals(l("c", "m", null), call(r -> new MultiTask(new PigeonResult(r), "c", "m", 24).run()));
    }

    @Test public void recordStart() {
        var c = new Camera(null, null);
        c.mediaRecorder = new MediaRecorder();
        new DelayedTask(13, c).run();
        // Kind 13 starts the MediaRecorder, which the shadow reports as recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(c.mediaRecorder).getState());
    }

    @Test public void pigeonSuccessReplies() {
        // Kinds 14 and 15 reply with a null first element followed by the stored value; kind 16
        // replies with a single null.
        assertEquals(l(null, "x"), call(r -> new DelayedTask(14, new FocusPointResult(new ArrayList<>(l("x")), r)).run()));
        assertEquals(l(null, 1), call(r -> new DelayedTask(15, new ObjectPair(new ArrayList<>(l(1)), (Responder) r::reply)).run()));
        assertEquals(l((Object) null), call(r -> new DelayedTask(16, new PigeonResult(r)).run()));
    }

    @Test public void closedEvent() {
        dart("CameraEventApi.closed.7");
        new DelayedTask(19, ev(".7")).run();
        // Closed events carry a null payload on the channel named with the camera's suffix.
        assertEquals(l((Object) null), got);
    }

    @Test public void emptyListenerRemnant() {
        new EventTask(7, null, new ListenerHolder(new CaptureListener() { })).run();
        // An empty listener runs without error, but a null listener throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new EventTask(7, null, new ListenerHolder(null)).run());
    }

    @Test public void successValuesReachDart() {
        var li = new ArrayList<>(l(1));
        // Kinds 10, 13 and 16 wrap the success value in a one-element reply list.
        assertEquals(l(l(2.5), l("p"), l(li)), l(call(r -> new EventTask(10, new PigeonResult(r), new CameraValue(2.5)).run()),
                call(r -> new EventTask(13, new PigeonResult(r), "p").run()), call(r -> new EventTask(16, new ResultHolder(new ReplyResult(r)), li).run())));
    }

    @Test public void initializedEvent() {
        dart("CameraEventApi.initialized.1");
        var cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        var f = new Camera.Features();
        var et = new ExposureTracker();
        et.setting = ExposureSetting.locked;
        f.featureMap.put("EXPOSURE_LOCK", et);
        f.featureMap.put("AUTO_FOCUS", new FocusTracker());
        f.exposurePoint = f.focusPoint = new Camera.Feature(new Camera.Properties(cc));
        var z = ev(".1");
        new EventTask(11, new CameraStateCallback(new Camera(f, z)), new app.preview.PreviewInfo(new Size(640, 480))).run();
        // The initialized event is posted to the main looper, so nothing has arrived before
        // idle().
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        // Payload order: preview width and height as doubles, exposure mode, focus mode, then two
        // booleans.
        assertEquals(l(l(l(l(640.0, 480.0), ExposureSetting.locked, FocusSetting.auto, true, false))), got);
    }

    @Test public void orientationEvent() {
        dart("CameraGlobalEventApi.deviceOrientationChanged");
        // This emitter has no handler and sends through the messenger immediately, without idling
        // the looper.
        new EventTask(12, new W_2(new MultiDelegate(0, eng.messenger), null, null, 0), Orientation.LANDSCAPE_LEFT).run();
        assertEquals(l(l(PlatformDeviceOrientation.LANDSCAPE_LEFT)), got);
    }

    @Test public void errorEvents() {
        dart("CameraEventApi.error.2");
        var z = ev(".2");
        new EventTask(14, z, "bad").run();
        // An error reported through TaskDispatcher kind 0 travels the same error channel as
        // EventTask kind 14, and both arrive in posting order.
        new TaskDispatcher(0, new CameraApiImpl(new Camera(null, z))).onError("worse");
        shadowOf(getMainLooper()).idle();
        assertEquals(l(l("bad"), l("worse")), got);
    }

    @Test public void setterFailures() {
        // Each setter kind maps onError to its own error code and message, with null details.
        assertEquals(l("setZoomLevelFailed", "Could not set zoom level.", null), call(r -> new TaskDispatcher(16, new PigeonResult(r)).onError("x")));
        assertEquals(l("setFocusPointFailed", "Could not set focus point.", null), call(r -> new TaskDispatcher(17, new FocusPointResult(null, r)).onError("x")));
        assertEquals(l("setExposureModeFailed", "Could not set exposure mode.", null), call(r -> new TaskDispatcher(19, new PigeonResult(r)).onError("x")));
        assertEquals(l("setExposurePointFailed", "Could not set exposure point.", null), call(r -> new TaskDispatcher(21, new PigeonResult(r)).onError("x")));
    }

    @Test public void syncMappingAsFuture() throws Exception {
        assertEquals("a!", new MultiDelegate(0, (functions.Mapping) x -> x + "!").apply("a").get());
        // The mapping runs synchronously inside apply, so its exception is thrown directly instead
        // of being wrapped in the future.
        assertThrows(ArithmeticException.class, () -> new MultiDelegate(0, (functions.Mapping) x -> 1 / 0).apply("a"));
    }

    @Test public void streamSharingBuilder() {
        var s = new MutableOptionStore();
        var md = new MultiDelegate(s);
        // With no target name set, the builder assigns a default name starting with the
        // StreamSharing class name and a dash.
        assertTrue(((String) s.retrieve(TARGET_NAME, null)).startsWith("streamsharing.StreamSharing-"));
        var o = ((StreamSharingConfig) md.getSessionRequest()).options;
        assertEquals(l(CaptureType.STREAM_SHARING, StreamSharing.class), l(o.retrieve(UseCaseSettings.CAPTURE_TYPE, null), o.retrieve(TARGET_CLASS, null)));
        s.options.clear();
        s.insert(TARGET_NAME, "mine");
        new MultiDelegate(s);
        // An existing target name is kept, while a target class other than StreamSharing is
        // rejected with IllegalArgumentException.
        assertEquals("mine", s.retrieve(TARGET_NAME, null));
        s.insert(TARGET_CLASS, String.class);
        assertThrows(IllegalArgumentException.class, () -> new MultiDelegate(s));
    }

    @Test public void sessionBundle() {
        var st = new SessionStore();
        var h = new SessionEntryHandler(eng.messenger, "s");
        // The created pair simply bundles the holder's store and handler.
        var b = (SessionBundle) new MultiDelegate(0, new Holder(st, h)).createPair();
        assertEquals(l(st, h), l(b.store, b.handler));
    }

    @Test public void listFutureCompleterOnce() {
        var lf = new ListFuture();
        var md = new MultiDelegate(0, lf);
        var c = new callbackfuture.ResultCompleter();
        assertEquals("ListFuture[" + md + "]", md.setResultFuture(c));
        // A second completer is rejected, and the first one stays attached to the ListFuture.
        assertThrows(IllegalStateException.class, () -> md.setResultFuture(new callbackfuture.ResultCompleter()));
        assertSame(c, lf.completer);
    }
}
