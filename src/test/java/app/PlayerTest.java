/*
 * Unit tests for the player's small dispatch classes, several of which take a kind number that
 * selects one job. Each test builds only the objects that job touches and checks the outcome.
 * Listener calls are captured by rec, a dynamic proxy for any interface, which appends each method
 * name and its arguments to the shared got list; is compares got with the expected sequence and
 * then clears it. Work posted to the main looper runs only when idle drains it, so many tests call
 * is() before idle() to show that nothing was delivered synchronously.
 */
package app;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.view.Display;
import android.view.Surface;
import androidx.media.*;
import androidx.media3.common.*;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.*;
import androidx.media3.exoplayer.*;
import androidx.media3.exoplayer.analytics.*;
import androidx.media3.exoplayer.audio.*;
import androidx.media3.exoplayer.drm.*;
import androidx.media3.exoplayer.mediacodec.*;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.ListenerSet;
import app.analytics.AnalyticsCollector;
import app.queue.QueueTracker;
import app.media.session.SessionState;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.video.*;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import app.audio.AudioSink;
import app.audio.focus.*;
import app.bridge.*;
import app.bridge.SharedStateHolder;
import app.config.*;
import app.config.state.*;
import app.data.*;
import app.dispatch.*;
import app.events.*;
import app.media.*;
import app.media.adapter.MediaCallbackAdapter;
import app.media.session.*;
import app.monitor.Monitor;
import app.player.*;
import app.render.DelayedTask;
import app.tracks.*;
import app.video.VideoSink;
import app.wrapper.MultiDelegate;
import core.*;
import futures.*;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import playlist.*;
import source.*;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Shared log of recorded calls and values. Tests read it only through is, which also clears
     * it, so each check sees just what happened since the previous check.
     */
    final List<Object> got = new ArrayList<>();
    final Context ctx = org.robolectric.RuntimeEnvironment.getApplication();

    // A listener of any interface that records each call as its name followed by its arguments.
    @SuppressWarnings("unchecked")
    <T> T rec(Class<T> c) {
        return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, m, a) -> {
            // Object methods are answered without logging: equals compares identity, hashCode is
            // always 1 and toString returns rec. This lets proxies sit in collections without
            // adding stray entries to the log.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            got.add(m.getName());
            // The argument array is null for methods with no parameters, so only the name is
            // logged, as with onRenderedFirstFrame.
            if (a != null) got.addAll(asList(a));
            // Methods returning boolean get false, because returning null there cannot be unboxed;
            // every other return type gets null.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    /**
     * Asserts that the whole log equals want, in order, and then clears it; is() with no arguments
     * asserts that nothing was logged.
     */
    void is(Object... want) { assertEquals(asList(want), got); got.clear(); }

    /**
     * Runs every task queued on Robolectric's paused main looper; posted work is delivered only
     * after this call.
     */
    void idle() { shadowOf(getMainLooper()).idle(); }

    @Test public void multiTaskForwardsEvents() {
        MediaPeriodId id = new MediaPeriodId(); ValueHolder v = new ValueHolder(); Format f = new Format(); DecoderReuseEvaluation e = new DecoderReuseEvaluation();
        // Kind 8 takes the window index and period id from the pair and calls onEvent with them,
        // followed by the value.
        new MultiTask(new PairHolder(3, id), rec(app.tracks.EventListener.class), v, 8).run();
        is("onEvent", 3, id, v);
        // Kind 18 hands the format and reuse evaluation to the audio dispatcher's listener, and
        // kind 28 hands them to the video dispatcher's listener.
        new MultiTask(new AudioRendererEventListener.EventDispatcher(null, rec(AudioRendererEventListener.class)), f, e, 18).run();
        new MultiTask(new VideoRendererEventListener.EventDispatcher(null, rec(VideoRendererEventListener.class)), f, e, 28).run();
        is("onAudioInputFormatChanged", f, e, "onVideoInputFormatChanged", f, e);
        DrmSessionEventListener.EventDispatcher d = new DrmSessionEventListener.EventDispatcher(2, id);
        Exception x = new Exception(); KeyRequestInfo k = new KeyRequestInfo();
        new MultiTask(d, rec(DrmSessionEventListener.class), x, 22).run();
        new MultiTask(d, rec(DrmSessionEventListener.class), k, 23).run();
        new ActionTask(d, rec(DrmSessionEventListener.class), 4).run();
        // Every DRM call carries the dispatcher's window index 2 and period id. Kind 23 logs under
        // the method name K, and the action task with 4 calls onDrmSessionAcquired with 4 as its
        // last argument.
        is("onDrmSessionManagerError", 2, id, x, "K", 2, id, k, "onDrmSessionAcquired", 2, id, 4);
    }

    @Test public void sinkReadySwitchAndOpen() {
        AudioSink a = new AudioSink(); a.ready = true;
        // Kind 11 runs the first runnable because the audio sink is ready; kind 15 with the fresh
        // video sink runs the second one.
        new MultiTask(a, (Runnable) () -> got.add("ready"), (Runnable) () -> got.add("not"), 11).run();
        new MultiTask(new VideoSink(), (Runnable) () -> got.add("ready"), (Runnable) () -> got.add("not"), 15).run();
        is("ready", "not");
        DataSpec spec = new DataSpec(Uri.parse("file:/a"));
        a.source = s -> got.add(s);
        app.callback.Callback cb = rec(app.callback.Callback.class);
        // With a data spec and a callback, the sink's source receives the spec, and on success the
        // callback gets onSuccess with a null result. A source that throws instead produces
        // onError with that same exception.
        new MultiTask(a, spec, cb).run();
        is(spec, "onSuccess", null);
        VideoSink vs = new VideoSink(); RuntimeException boom = new RuntimeException();
        vs.source = s -> { throw boom; };
        new MultiTask(vs, spec, cb).run();
        is("onError", boom);
    }
    // flush and release the track, then tell the audio listeners and stop the last executor
    @Test public void audioTrackAsyncRelease() {
        AudioTrack t = new AudioTrack(3, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024, 1);
        ListenerSet ls = new ListenerSet(); ls.add(rec(AudioTrackAudioOutput.Listener.class));
        ExecutorService ex = Executors.newSingleThreadExecutor();
        // Starting the pending count at 2 lets the first release leave the shared executor in
        // place, while the second release shuts it down and clears the static field.
        AudioTrackAudioOutput.releaseExecutor = ex; AudioTrackAudioOutput.pendingReleaseCount = 2;
        new MultiTask(t, new Handler(getMainLooper()), ls, 19).run();
        // The track itself is released synchronously, but onReleased is posted to the handler, so
        // nothing is logged until idle runs.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, t.getState());
        assertSame(ex, AudioTrackAudioOutput.releaseExecutor);
        is();
        idle();
        is("onReleased");
        new MultiTask(t, new Handler(getMainLooper()), ls, 19).run();
        assertTrue(ex.isShutdown());
        assertNull(AudioTrackAudioOutput.releaseExecutor);
    }

    @Test public void analyticsQueueUpdate() {
        AnalyticsCollector c = new AnalyticsCollector(); PlayerImpl p = new PlayerImpl();
        p.timeline = new app.player.PlayerTimeline("x", "r"); p.currentPeriodIndex = 1; c.player = p;
        app.mapping.EventSource src = new app.mapping.EventSource();
        MediaPeriodId a = new MediaPeriodId(), b = new MediaPeriodId(), r = new MediaPeriodId(); r.periodUid = "r";
        src.add(a); src.add(b); src.add(r); // period 1's uid picks r, not queue[1] nor the playing a
        // Kind 40 copies the event source's periods into the queue tracker. The first period, a,
        // becomes the playing period, and reading and current period are both r; the player's
        // timeline is stored under r.
        new MultiTask(new AnalyticsBridge(c), src, r, 40).run();
        QueueTracker q = c.queueTracker;
        assertEquals(asList(a, b, r), q.queue);
        assertSame(a, q.playingPeriod); assertSame(r, q.readingPeriod); assertSame(r, q.currentPeriod);
        assertSame(p.timeline, q.timelines.get(r));
        // an empty queue keeps the periods, and a set current period is kept
        new MultiTask(new AnalyticsBridge(c), new app.mapping.EventSource(), null, 29).run();
        assertEquals(0, ((List) q.queue).size());
        assertSame(r, q.readingPeriod); assertSame(r, q.currentPeriod);
    }

    @Test public void dispatchAdapterEvents() {
        SessionState st = new SessionState(); st.targets.add(s -> got.add(s));
        PlaybackParameters pp = new PlaybackParameters(2, 1); MediaMetadata md = new MediaMetadata();
        // Kind 27 stores the playback parameters in the session state and kind 0 stores the
        // metadata. Each also passes the state to every target, which is why the state is logged
        // twice.
        new DispatchAdapter(27, pp).accept(st);
        assertSame(pp, st.playbackParameters);
        new DispatchAdapter(0, md).accept(st);
        assertSame(md, st.mediaMetadata);
        is(st, st);
        CueGroup cg = new CueGroup(asList(), 0); Metadata m = new Metadata(); VideoSize vz = new VideoSize(4, 3);
        Player.Listener l = rec(Player.Listener.class);
        // invoke calls the matching listener method: kind 22 sends cues, 23 metadata and 1 the
        // video size. MediaCallbackAdapter kind 5 reports the first rendered frame, with no
        // arguments.
        new DispatchAdapter(22, cg).invoke(l);
        new DispatchAdapter(23, m).invoke(l);
        new DispatchAdapter(1, vz).invoke(l);
        new MediaCallbackAdapter(5).invoke(l);
        is("onCues", cg, "onMetadata", m, "onVideoSizeChanged", vz, "onRenderedFirstFrame");
    }

    @Test public void renderersGetExtraLast() {
        RendererConfig cfg = new RendererConfig(ctx);
        VideoRendererEventListener v = rec(VideoRendererEventListener.class);
        // Kind 3 builds five renderers. The first gets the video listener as its output, and the
        // extra renderer carrying the config is appended last.
        Renderer[] rs = new DispatchAdapter(3, cfg).createRenderers(new Handler(getMainLooper()), v, null, null, null);
        assertEquals(5, rs.length);
        assertSame(v, ((DefaultRenderersFactory.BaseRenderer) rs[0]).output);
        assertSame(cfg, ((ExtraRenderer) rs[4]).config);
    }

    // events of a holder's period go to the registry's listener on its handler, renamed
    @Test public void forwardMediaSourceEvents() {
        // Window offset 5 turns window index 2 into 7 on the way out. A period id is kept only if
        // the holder has a period with the same sequence number, 7 here; its uid is then paired
        // with the holder's uid, giving the expected out value.
        MediaSourceHolder h = new MediaSourceHolder(); h.windowOffset = 5;
        h.periods.add(new PeriodId("x", 7));
        SharedStateHolder f = new SharedStateHolder(h, new MediaSourceRegistry(new Handler(getMainLooper()), rec(source.EventListener.class)), false);
        PeriodId id = new PeriodId("p", 7); LoadInfo li = new LoadInfo(); LoadData ld = new LoadData(); IOException io = new IOException();
        f.notifyUpstreamDiscarded(2, id, ld);
        // A null period id still reaches the listener as null.
        f.computeDownstreamFormatChanged(2, null, ld);
        f.notifyLoadStarted(2, id, li, ld);
        f.notifyLoadCompleted(2, id, li, ld);
        f.notifyLoadCanceled(2, id, li, ld);
        f.notifyLoadError(2, id, li, ld, io, true);
        // Sequence 8 has no matching period in the holder, so this event never appears in the log.
        f.notifyLoadStarted(2, new PeriodId("p", 8), li, ld); // no such period: dropped
        is();
        idle();
        // Period ids are flattened to uid followed by sequence, so they compare by value rather
        // than by object identity.
        got.replaceAll(o -> o instanceof PeriodId ? ((PeriodId) o).uid + "" + ((PeriodId) o).sequence : o);
        Object out = android.util.Pair.create(h.uid, "p") + "7";
        is("notifyUpstreamDiscarded", 7, out, ld, "computeDownstreamFormatChanged", 7, null, ld,
                "notifyLoadStarted", 7, out, li, ld, "notifyLoadCompleted", 7, out, li, ld,
                "notifyLoadCanceled", 7, out, li, ld, "notifyLoadError", 7, out, li, ld, io, true);
    }

    @Test public void drmSessionFactoryLocalPath() {
        SessionConfig cfg = new SessionConfig(); ActiveSession other = () -> 1;
        SharedStateHolder f = new SharedStateHolder((SessionFactory) (s, l, e, o) -> other, cfg, false);
        // For the clear-key scheme, the holder builds its own session handle carrying the given
        // config and mode; any other scheme is handed to the supplied factory, whose session comes
        // back as is.
        SessionHandle h = (SessionHandle) f.createDrmSession(new CodecSession(CodecSession.CLEARKEY, 2), null, null, null);
        assertSame(cfg, h.config); assertEquals(2, h.mode);
        assertSame(other, f.createDrmSession(new CodecSession(FrameworkMediaDrm.WIDEVINE, 2), null, null, null));
    }
    @Test public void taskRunnerMediaJobs() throws Exception {
        ConditionVariable cv = new ConditionVariable();
        // Kind 26 stores the context's AudioManager in AudioManagerCompat and opens the condition
        // variable.
        new TaskRunner(26, ctx, cv).run();
        assertSame(ctx.getSystemService(AudioManager.class), androidx.media3.common.audio.AudioManagerCompat.audioManager);
        assertTrue(cv.isOpen);
        SettableBaseFuture sf = new SettableBaseFuture();
        ObservableFuture of = rec(ObservableFuture.class);
        // Kind 28 does nothing while the settable future is still pending; once that future is
        // cancelled, it cancels the observable future with false.
        new TaskRunner(28, sf, of).run();
        is();
        sf.cancel(true);
        new TaskRunner(28, sf, of).run();
        is("cancel", false);
        PowerManager.WakeLock wl = ctx.getSystemService(PowerManager.class).newWakeLock(1, "t");
        wl.acquire();
        WakeLockManager wm = new WakeLockManager(wl);
        // Kind -1 with a false flag leaves the lock held, checked after 100 ms. Kind 29 with a
        // true flag releases it later rather than at once, so the test polls for up to two
        // seconds.
        new TaskRunner(-1, wm, new AtomicBoolean(false)).run();
        Thread.sleep(100);
        assertTrue(wl.isHeld());
        new TaskRunner(29, wm, new AtomicBoolean(true)).run();
        for (int i = 0; i < 100 && wl.isHeld(); i++) Thread.sleep(20);
        assertFalse(wl.isHeld());
    }

    app.events.ListenerSet set() {
        // Each set built here logs a listener's collected flags as the listener's text followed by
        // the flag set, and does so on the main looper.
        return new app.events.ListenerSet(getMainLooper(), app.events.Clock.DEFAULT, (l, f) -> got.add(l + "" + f));
    }

    /**
     * Builds an event that logs its name followed by the listener it reaches.
     */
    EventFlag ev(String n) { return l -> got.add(n + l); }

    // queued events run in order on flush, then each listener hears its flags
    @Test public void listenerSetQueuesAndFlushes() {
        app.events.ListenerSet s = set();
        // Adding a twice keeps a single entry, as the logged order a, b, c shows.
        s.add("a"); s.add("b"); s.add("a");
        s.queueEvent(1, ev("x"));
        s.add("c");
        // x was queued before c was added and skips c, while y reaches c, so an event's targets
        // are fixed when it is queued. Flag -1 is not collected, and the z queued from inside y
        // runs only after y has reached every listener.
        s.queueEvent(-1, l -> { got.add("y" + l); if (l.equals("a")) s.queueEventAndFlush(3, ev("z")); });
        is();
        s.flushEvents();
        is("xa", "xb", "ya", "yb", "yc", "za", "zb", "zc");
        idle();
        // The listeners' flag sets are posted, so they show up only after idle; a second flush
        // with nothing queued posts nothing.
        is("a{1, 3}", "b{1, 3}", "c{3}");
        s.flushEvents();
        idle();
        is();
        // a holder's set sends one event at once
        new ActionTask(new ListenerHolder(new app.listeners.EventSender(s)), 5, ev("w"), 4).run();
        is("wa", "wb", "wc");
        idle();
        // The event sent through the holder carries flag 5, and that flag is reported per listener
        // after idle.
        is("a{5}", "b{5}", "c{5}");
    }

    // release gives pending flags once and drops later adds; off-thread use and null fail
    @Test public void listenerSetReleaseAndChecks() throws Exception {
        app.events.ListenerSet s = set();
        s.add("a");
        s.queueEventAndFlush(2, ev("x"));
        s.release();
        // Release reports the pending flag sets synchronously, since a{2} is logged without any
        // idle.
        is("xa", "a{2}");
        s.add("b");
        s.queueEventAndFlush(2, ev("x"));
        idle();
        is();
        assertThrows(NullPointerException.class, () -> s.add(null));
        FutureTask<Object> t = new FutureTask<>(() -> { s.queueEvent(1, ev("x")); return null; });
        new Thread(t).start();
        // The off-thread call throws IllegalStateException, which the FutureTask wraps in an
        // ExecutionException.
        assertTrue(assertThrows(ExecutionException.class, t::get).getCause() instanceof IllegalStateException);
    }

    /**
     * Registers a raw-audio decoder with the shadow codec list, with the secure-playback feature
     * switched on or off.
     */
    void codec(String name, boolean secure) {
        MediaFormat f = MediaFormat.createAudioFormat("audio/raw", 44100, 1);
        f.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback, secure);
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(f).build()).build());
    }

    // codec defaults, whose selector lists the platform's decoders; secure ones alone when asked
    @Test public void codecDefaults() throws Exception {
        ComponentProvider cp = new ComponentProvider(ctx, 5);
        assertSame(ctx, cp.pieces);
        assertEquals(-2000, cp.pieceCount);
        codec("dec", false);
        codec("sec", true);
        assertEquals("dec", ((MediaCodecInfo) ((MediaCodecSelector) cp.formats).getDecoderInfos("audio/raw", false, false).get(0)).getName());
        // Asking for secure decoders keeps only sec, while an unknown mime type gives an empty
        // list rather than an error.
        List<?> l = new MediaTaskFactory(1).getDecoderInfos("audio/raw", true, false);
        assertEquals(1, l.size());
        assertEquals("sec", ((MediaCodecInfo) l.get(0)).getName());
        assertEquals(0, new MediaTaskFactory(1).getDecoderInfos("video/x", false, false).size());
    }
    @Test public void delayedTaskPlayerJobs() {
        DefaultAnalyticsCollector c = new DefaultAnalyticsCollector(androidx.media3.common.util.Clock.DEFAULT);
        c.listeners.add(rec(AnalyticsListener.class));
        // Kind 5 tells listeners that the player was released, records an event time under key
        // 1028 and marks the listener set released.
        new DelayedTask(5, c).run();
        is("onPlayerReleased");
        assertNotNull(c.eventTimes.get(1028));
        assertTrue(c.listeners.released);
        ListenerSet ls = new ListenerSet(); ls.add(rec(AudioTrackAudioOutput.Listener.class));
        new DelayedTask(6, ls).run();
        is("onReleased");
        PlaybackVideoGraphWrapper w = new PlaybackVideoGraphWrapper(); w.pendingFlushCount = 2;
        // Kind 27 lowers the pending flush count by one, here from 2 to 1.
        new DelayedTask(27, w).run();
        assertEquals(1, w.pendingFlushCount);
    }

    // listeners hear of the surface's end once, then both are released
    @Test public void sphericalSurfaceRelease() {
        SphericalGLSurfaceView v = new SphericalGLSurfaceView();
        v.videoSurfaceListeners.add(rec(SphericalGLSurfaceView.VideoSurfaceListener.class));
        SurfaceTexture st = new SurfaceTexture(0); Surface sf = new Surface(st);
        v.surfaceTexture = st; v.surface = sf;
        new DelayedTask(28, v).run();
        // The second run finds the surface already gone and logs nothing more.
        new DelayedTask(28, v).run();
        is("onVideoSurfaceDestroyed");
        assertFalse(sf.isValid());
        assertNull(v.surfaceTexture); assertNull(v.surface);
    }

    // the message reaches its target and is marked processed even when delivery fails
    @Test public void playerMessageDelivery() {
        TargetMessage m = new TargetMessage((t, c) -> got.add(t + "" + c), 4, "c");
        // With a null kind the message is delivered, so the target gets type 4 and payload c.
        new DelayedTask(null, m).run();
        is("4c");
        assertTrue(m.processed && m.delivered);
        PlaybackFailure f = new PlaybackFailure("x", null);
        TargetMessage bad = new TargetMessage((t, c) -> { throw f; }, 1, null);
        // The target's PlaybackFailure comes out wrapped as the cause of a RuntimeException.
        assertSame(f, assertThrows(RuntimeException.class, new DelayedTask(29, bad)::run).getCause());
        assertTrue(bad.processed);
    }
    @Test public void eventTaskRendererEvents() {
        AudioRendererEventListener.EventDispatcher d = new AudioRendererEventListener.EventDispatcher(null, rec(AudioRendererEventListener.class));
        CodecParameters cp = new CodecParameters();
        // Kind 2 reports codec parameters and kind 3 a decoder release to the audio dispatcher's
        // listener.
        new EventTask(2, d, cp).run();
        new EventTask(3, d, "dec").run();
        Object l = rec(androidx.media3.exoplayer.source.MediaSourceEventListener.class);
        // Kind 18 hands the listener to the consumer.
        new EventTask(18, rec(androidx.media3.common.util.Consumer.class), l).run();
        is("onAudioCodecParametersChanged", cp, "onAudioDecoderReleased", "dec", "accept", l);
        MediaCodecRenderer r = new MediaCodecRenderer(); r.inputFormat = "cur"; FormatHolder fh = new FormatHolder();
        // Kind 17 stores the holder's format into N0 when it has one, and the renderer's current
        // input format otherwise.
        new EventTask(17, r, fh).run();
        assertEquals("cur", r.N0.get());
        fh.format = "new";
        new EventTask(17, r, fh).run();
        assertEquals("new", r.N0.get());
    }

    // the size reaches the player's listeners, each round's flags its and the analytics' listeners
    @Test public void videoRendererEvents() {
        ConfigProvider p = new ConfigProvider(); ServiceHolder h = new ServiceHolder(new ConfigHolder(p));
        p.eventQueue.add(rec(Player.Listener.class));
        p.state.listeners.add(rec(AnalyticsListener.class));
        app.event.Event e = new app.event.Event(1280, 720); ConfigSnapshot snap = new ConfigSnapshot("video/avc", 4, 3);
        // Kind 22 sends the size straight to the player listeners, without waiting for idle.
        new EventTask(22, h, e).run();
        is("onVideoSizeChanged", e);
        new EventTask(h, snap, null).run();
        assertSame(snap, p.snapshot);
        // Kind 23 clears the snapshot that the previous task stored.
        new EventTask(23, h, new Monitor()).run();
        assertNull(p.snapshot);
        idle();
        // Events are flattened to their flag sets: the first round carries 1017 and 1020, the
        // second 25.
        got.replaceAll(o -> o instanceof Player.Events ? ((Player.Events) o).flags.flags + "" : o);
        is("onEvents", p, "{1017, 1020}", "onEvents", p, "{25}");
    }

    // analytics event needs a listener; DRM providers fall back to a dummy
    @Test public void drmProviders() {
        // Kind 3 rejects a null listener with NullPointerException, while a real listener receives
        // no call and release logs nothing.
        assertThrows(NullPointerException.class, () -> new MediaTaskFactory(3).invoke(null));
        new MediaTaskFactory(3).invoke(rec(AnalyticsListener.class));
        new MediaTaskFactory(3).release();
        is();
        UUID bad = new UUID(1, 2);
        // MediaTaskFactory kind 0 reports security level L1 and MediaCallbackAdapter kind 0
        // reports L3; both return the dummy for an unknown scheme UUID.
        assertEquals("L1", new MediaTaskFactory(0).acquireExoMediaDrm(FrameworkMediaDrm.WIDEVINE).getPropertyString("securityLevel"));
        assertTrue(new MediaTaskFactory(0).acquireExoMediaDrm(bad) instanceof DummyExoMediaDrm);
        assertEquals("L3", new MediaCallbackAdapter(0).acquireExoMediaDrm(FrameworkMediaDrm.WIDEVINE).getPropertyString("securityLevel"));
        assertTrue(new MediaCallbackAdapter(0).acquireExoMediaDrm(bad) instanceof DummyExoMediaDrm);
    }

    // kinds 4-6: errors and load types overwrite, decoder counters add up
    @Test public void metricsListenerEvents() {
        MediaMetricsListener m = new MediaMetricsListener(null);
        PlaybackException pe = new PlaybackException("x", null, 1);
        new TaskDispatcher(4, pe).invoke(m);
        DecoderCounters dc = new DecoderCounters(); dc.droppedBufferCount = 2; dc.renderedOutputBufferCount = 5;
        new TaskDispatcher(5, dc).invoke(m);
        // The same counters given twice add up, so dropped is 2 + 2 = 4 and played is 5 + 5 = 10,
        // while the later load type 1 replaces 3.
        new TaskDispatcher(5, dc).invoke(m);
        new TaskDispatcher(6, new MediaLoadData(3)).invoke(m);
        new TaskDispatcher(6, new MediaLoadData(1)).invoke(m);
        assertSame(pe, m.pendingPlayerError);
        assertEquals(asList(4, 10, 1), asList(m.droppedFrames, m.playedFrames, m.ioErrorType));
    }

    @Test public void refreshRate() {
        Display d = ShadowDisplay.getDefaultDisplay();
        shadowOf(d).setRefreshRate(50f);
        VideoFrameReleaseHelper h = new VideoFrameReleaseHelper();
        TaskDispatcher t = new TaskDispatcher(1, h);
        // At 50 Hz the vsync duration is 1e9 / 50 = 20,000,000 ns and the offset 16,000,000 ns,
        // which is 80 percent of it. A null display sets both to media3's unset time,
        // Long.MIN_VALUE + 1.
        t.updateRefreshRate(d);
        assertEquals(asList(20_000_000L, 16_000_000L), asList(h.vsyncDurationNs, h.vsyncOffsetNs));
        t.updateRefreshRate(null);
        assertEquals(asList(-9223372036854775807L, -9223372036854775807L), asList(h.vsyncDurationNs, h.vsyncOffsetNs));
    }

    // usage 16 becomes 12 only below API 26
    @Test public void audioAttributesBuilders() {
        AudioAttributesImplApi21 a = (AudioAttributesImplApi21) new MultiDelegate(1).setUsage(16).buildAudioAttributes();
        assertEquals(12, a.attributes.getUsage());
        AudioAttributesImpl b = new AudioAttributesApi26Delegate(1).setUsageValue(16).buildAudioAttributes();
        assertTrue(b instanceof AudioAttributesImplApi26);
        assertEquals(16, ((AudioAttributes) b.getAudioAttributes()).getUsage());
        // MultiDelegate kind 9 holds a SparseArray and kind 8 holds a Map.
        assertTrue(new MultiDelegate(9).value instanceof android.util.SparseArray);
        assertTrue(new MultiDelegate(8).value instanceof Map);
    }

    @Test public void audioFocusRequest() {
        listeners.FocusChangeCallback cb = rec(listeners.FocusChangeCallback.class);
        Handler h = new Handler(getMainLooper());
        // Gain 2 with the default attributes yields a platform request using media usage, with
        // pause-when-ducked taken from the last argument. Requests built from the same arguments
        // are equal, a different gain makes them unequal, and null attributes still yield a
        // request.
        AudioFocusRequestCompat r = new AudioFocusRequestCompat(2, cb, h, AudioFocusRequestCompat.DEFAULT_ATTRIBUTES, true);
        AudioFocusRequest f = (AudioFocusRequest) r.focusRequest;
        assertEquals(2, f.getFocusGain());
        assertEquals(AudioAttributes.USAGE_MEDIA, f.getAudioAttributes().getUsage());
        assertTrue(f.willPauseWhenDucked());
        assertEquals(r, new AudioFocusRequestCompat(2, cb, h, AudioFocusRequestCompat.DEFAULT_ATTRIBUTES, true));
        assertNotEquals(r, new AudioFocusRequestCompat(1, cb, h, AudioFocusRequestCompat.DEFAULT_ATTRIBUTES, true));
        assertNotNull(new AudioFocusRequestCompat(1, cb, h, null, false).focusRequest);
    }
    // metrics go to the listener's platform session
    @Test public void metricsReported() {
        MediaMetricsListener m = new MediaMetricsListener(new android.media.metrics.PlaybackSession("s", new android.media.metrics.MediaMetricsManager(rec(android.media.metrics.IMediaMetricsManager.class), 0)));
        android.media.metrics.PlaybackMetrics pm = new android.media.metrics.PlaybackMetrics.Builder().build();
        android.media.metrics.PlaybackStateEvent se = new android.media.metrics.PlaybackStateEvent.Builder().setState(3).build();
        // Kind 0 reports the metrics and kind 1 the state event; the proxied manager logs each one
        // with the session id s and the user id 0 given to the manager.
        new EventTask(0, m, pm).run();
        new EventTask(1, m, se).run();
        is("reportPlaybackMetrics", "s", pm, 0, "reportPlaybackStateEvent", "s", se, 0);
    }
}
