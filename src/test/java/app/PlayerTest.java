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
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.video.*;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import app.audio.AudioSink;
import app.audio.focus.*;
import app.bridge.*;
import app.bridge2.SharedStateHolder;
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
    final List<Object> got = new ArrayList<>();
    final Context ctx = org.robolectric.RuntimeEnvironment.getApplication();

    // A listener of any interface that records each call as its name followed by its arguments.
    @SuppressWarnings("unchecked")
    <T> T rec(Class<T> c) {
        return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            got.add(m.getName());
            if (a != null) got.addAll(asList(a));
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    void is(Object... want) { assertEquals(asList(want), got); got.clear(); }

    void idle() { shadowOf(getMainLooper()).idle(); }

    // g1 J34, J42, J46
    @Test public void multiTaskForwardsEvents() {
        Format2 id = new Format2(); ValueHolder v = new ValueHolder(); Format f = new Format(); DecoderReuseEvaluation e = new DecoderReuseEvaluation();
        new MultiTask(new PairHolder(3, id), rec(app.tracks.EventListener.class), v, 8).run();
        is("onEvent", 3, id, v);
        new MultiTask(new AudioRendererEventListener.EventDispatcher(null, rec(AudioRendererEventListener.class)), f, e, 18).run();
        new MultiTask(new VideoRendererEventListener.EventDispatcher(null, rec(VideoRendererEventListener.class)), f, e, 28).run();
        is("onAudioInputFormatChanged", f, e, "onVideoInputFormatChanged", f, e);
        DrmSessionEventListener.EventDispatcher d = new DrmSessionEventListener.EventDispatcher(2, id);
        Exception x = new Exception(); KeyRequestInfo k = new KeyRequestInfo();
        new MultiTask(d, rec(DrmSessionEventListener.class), x, 22).run();
        new MultiTask(d, rec(DrmSessionEventListener.class), k, 23).run();
        new ActionTask(d, rec(DrmSessionEventListener.class), 4).run(); // g3 AT-3
        is("onDrmSessionManagerError", 2, id, x, "K", 2, id, k, "onDrmSessionAcquired", 2, id, 4);
    }

    // g1 J37, J38
    @Test public void sinkReadySwitchAndOpen() {
        AudioSink a = new AudioSink(); a.ready = true;
        new MultiTask(a, (Runnable) () -> got.add("ready"), (Runnable) () -> got.add("not"), 11).run();
        new MultiTask(new VideoSink(), (Runnable) () -> got.add("ready"), (Runnable) () -> got.add("not"), 15).run();
        is("ready", "not");
        DataSpec spec = new DataSpec(Uri.parse("file:/a"));
        a.source = s -> got.add(s);
        app.callback.Callback cb = rec(app.callback.Callback.class);
        new MultiTask(a, spec, cb).run();
        is(spec, "onSuccess", null);
        VideoSink vs = new VideoSink(); RuntimeException boom = new RuntimeException();
        vs.source = s -> { throw boom; };
        new MultiTask(vs, spec, cb).run();
        is("onError", boom);
    }
    // g1 J43: flush and release the track, then tell the audio listeners and stop the last executor
    @Test public void audioTrackAsyncRelease() {
        AudioTrack t = new AudioTrack(3, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024, 1);
        ListenerSet ls = new ListenerSet(); ls.add(rec(AudioTrackAudioOutput.Listener.class));
        ExecutorService ex = Executors.newSingleThreadExecutor();
        AudioTrackAudioOutput.s = ex; AudioTrackAudioOutput.t = 2;
        new MultiTask(t, new Handler(getMainLooper()), ls, 19).run();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, t.getState());
        assertSame(ex, AudioTrackAudioOutput.s);
        is();
        idle();
        is("onReleased");
        new MultiTask(t, new Handler(getMainLooper()), ls, 19).run();
        assertTrue(ex.isShutdown());
        assertNull(AudioTrackAudioOutput.s);
    }

    // g1 J48
    @Test public void analyticsQueueUpdate() {
        AnalyticsCollector c = new AnalyticsCollector(); PlayerImpl p = new PlayerImpl();
        p.timeline = "tl"; p.currentPeriodIndex = 1; c.player = p;
        app.mapping.EventSource src = new app.mapping.EventSource();
        Format2 a = new Format2(), b = new Format2(), r = new Format2();
        src.add(a); src.add(b);
        new MultiTask(new AnalyticsBridge(c), src, r, 40).run();
        QueueTracker q = c.queueTracker;
        assertEquals(asList(a, b), q.queue);
        assertSame(a, q.playingPeriod); assertSame(r, q.readingPeriod); assertSame(b, q.currentPeriod);
        assertEquals("tl", q.timelines.get(r));
        // an empty queue keeps the periods, and a set current period is kept
        new MultiTask(new AnalyticsBridge(c), new app.mapping.EventSource(), null, 29).run();
        assertEquals(0, ((List) q.queue).size());
        assertSame(r, q.readingPeriod); assertSame(b, q.currentPeriod);
    }

    // g2 D4, D6
    @Test public void dispatchAdapterEvents() {
        SessionState st = new SessionState(); st.targets.add(s -> got.add(s));
        PlaybackParameters pp = new PlaybackParameters(2, 1); MediaMetadata md = new MediaMetadata();
        new DispatchAdapter(27, pp).accept(st);
        assertSame(pp, st.playbackParameters);
        new DispatchAdapter(0, md).accept(st);
        assertSame(md, st.mediaMetadata);
        is(st, st);
        CueGroup cg = new CueGroup(asList(), 0); Metadata m = new Metadata(); VideoSize vz = new VideoSize(4, 3);
        Player.Listener l = rec(Player.Listener.class);
        new DispatchAdapter(22, cg).invoke(l);
        new DispatchAdapter(23, m).invoke(l);
        new DispatchAdapter(1, vz).invoke(l);
        new MediaCallbackAdapter(5).invoke(l); // g5 A3
        is("onCues", cg, "onMetadata", m, "onVideoSizeChanged", vz, "onRenderedFirstFrame");
    }

    // g2 D16
    @Test public void renderersGetExtraLast() {
        RendererConfig cfg = new RendererConfig(ctx);
        VideoRendererEventListener v = rec(VideoRendererEventListener.class);
        Renderer[] rs = new DispatchAdapter(3, cfg).createRenderers(new Handler(getMainLooper()), v, null, null, null);
        assertEquals(5, rs.length);
        assertSame(v, ((DefaultRenderersFactory.BaseRenderer) rs[0]).output);
        assertSame(cfg, ((ExtraRenderer) rs[4]).config);
    }

    // g2 H1: events of a holder's period go to the registry's listener on its handler, renamed
    @Test public void forwardMediaSourceEvents() {
        MediaSourceHolder h = new MediaSourceHolder(); h.windowOffset = 5;
        h.periods.add(new PeriodId("x", 7));
        SharedStateHolder f = new SharedStateHolder(h, new MediaSourceRegistry(new Handler(getMainLooper()), rec(source.EventListener.class)), false);
        PeriodId id = new PeriodId("p", 7); LoadInfo li = new LoadInfo(); LoadData ld = new LoadData(); IOException io = new IOException();
        f.notifyUpstreamDiscarded(2, id, ld);
        f.computeDownstreamFormatChanged(2, null, ld);
        f.notifyLoadStarted(2, id, li, ld);
        f.notifyLoadCompleted(2, id, li, ld);
        f.notifyLoadCanceled(2, id, li, ld);
        f.notifyLoadError(2, id, li, ld, io, true);
        f.notifyLoadStarted(2, new PeriodId("p", 8), li, ld); // no such period: dropped
        is();
        idle();
        PeriodId out = (PeriodId) got.get(2);
        assertEquals(android.util.Pair.create(h.uid, "p"), out.uid);
        assertEquals(7, out.sequence);
        is("notifyUpstreamDiscarded", 7, out, ld, "computeDownstreamFormatChanged", 7, null, ld,
                "notifyLoadStarted", 7, out, li, ld, "notifyLoadCompleted", 7, out, li, ld,
                "notifyLoadCanceled", 7, out, li, ld, "notifyLoadError", 7, out, li, ld, io, true);
    }

    // g2 H12
    @Test public void drmSessionFactoryLocalPath() {
        SessionConfig cfg = new SessionConfig(); ActiveSession other = () -> 1;
        SharedStateHolder f = new SharedStateHolder((SessionFactory) (s, l, e, o) -> other, cfg, false);
        SessionHandle h = (SessionHandle) f.createDrmSession(new CodecSession(CodecSession.CLEARKEY, 2), null, null, null);
        assertSame(cfg, h.config); assertEquals(2, h.mode);
        assertSame(other, f.createDrmSession(new CodecSession(FrameworkMediaDrm.WIDEVINE, 2), null, null, null));
    }
}
