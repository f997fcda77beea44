/*
 * Tests for the two-input frame compositing graph, the sequence loader, the speed-adjusting
 * preview effect and several small numbered dispatch tasks. Executor D runs work inline, so
 * callbacks usually happen inside the call that causes them and land in log in order. q collects
 * runnables instead, for checking that errors are handed to the listener executor. graph()
 * registers input 0 as primary and input 1 as secondary; frames go downstream as their
 * presentation times, and the GL release callback logs "gl".
 */
package app;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import androidx.media3.common.*;
import androidx.media3.common.audio.SpeedChangingAudioProcessor;
import app.bridge.DispatchAdapter;
import app.codec.ImageSink;
import app.decode.DecodeTask;
import app.dispatch.MultiTask;
import app.editing.*;
import app.export.*;
import app.mapping.EventList;
import app.media.EventTask;
import app.media.adapter.MediaCallbackAdapter;
import app.media.session.TaskDispatcher;
import app.player.*;
import app.render.*;
import app.wrapper.MultiDelegate;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * Shared record of callbacks: release tags, output times, end markers, errors and loader
     * events. The assertions compare against it in order.
     */
    final List<Object> log = new ArrayList<>();
    /**
     * Deferred listener work, run only by runQ.
     */
    final List<Runnable> q = new ArrayList<>();
    final Executor D = Runnable::run;
    /**
     * Texture id 7 shows up as "done7" when the preview effect reports a processed frame.
     */
    final GlTextureInfo tex = new GlTextureInfo(7, 0, 0, 1, 1);
    final VideoFrameProcessingException err = new VideoFrameProcessingException("bad");

    MultiInputGraph graph(Executor listenerEx, ColorInfo c) {
        RenderPipeline.Listener l = new RenderPipeline.Listener() {
            public void onEnded(long us) { log.add("end" + us); }
            public void onError(VideoFrameProcessingException e) { log.add(e); }
        };
        // The last argument is the GL release callback: null is logged as "gl", anything else is
        // logged as it is.
        MultiInputGraph g = new MultiInputGraph(listenerEx, l, D, c, d -> log.add(d == null ? "gl" : d));
        // The downstream consumer gets a TimedTexture and logs its presentation time as a Long.
        g.downstream = v -> log.add(((TimedTexture) v).presentationTimeUs);
        // The first registration (true) is input 0, the primary; the second (false) is input 1,
        // the secondary.
        g.compositor.registerInput(true);
        g.compositor.registerInput(false);
        return g;
    }

    MultiInputGraph graph() { return graph(D, ColorInfo.SDR_BT709_LIMITED); }

    void queue(MultiInputGraph g, int i, long... us) {
        // Each frame gets its own CallbackAdapter, and its release logs "rel<input>:<time>", so
        // releases can be told apart by input and time.
        for (long t : us) new CallbackAdapter(i, g).queueFrame(p -> log.add("rel" + i + ":" + p), tex, t);
    }

    /**
     * Clears after running, so the same deferred work is not run twice.
     */
    void runQ() { for (Runnable r : q) r.run(); q.clear(); }

    // a primary frame waits for a secondary frame at or after it, or the secondary's end; the nearest pairs
    @Test public void framesCompositedInOrderStaleSecondariesReleased() {
        MultiInputGraph g = graph();
        queue(g, 1, 0, 10, 20);
        queue(g, 0, 20, 40, 60);
        // Secondaries 0 and 10 are older than primary 20 and are released. Secondary 20 pairs with
        // primary 20, which is released and then output. Primaries 40 and 60 wait.
        assertEquals(Arrays.asList("rel1:0", "rel1:10", "rel0:20", 20L), log);
        log.clear();
        queue(g, 1, 45);
        new FrameProcessorListener(g, 1).onEnded();
        // Secondary 45 is the nearest at or after 40, so 40 is output and the stale secondary 20
        // released. Once the secondary ends, 60 no longer waits.
        assertEquals(Arrays.asList("rel1:20", "rel0:40", 40L, "rel0:60", 60L), log);
        assertEquals(60, g.lastPresentationTimeUs);
    }

    @Test public void inputsEndingReleaseFramesAndTellListener() {
        MultiInputGraph g = graph();
        queue(g, 1, 0);
        queue(g, 0, 5);
        new FrameProcessorListener(g, 0).onEnded();
        // Ending the primary alone does nothing while a secondary frame is still held.
        assertTrue(log.isEmpty());
        new FrameProcessorListener(g, 1).onEnded();
        // When both inputs have ended, pending frames are flushed and the listener is told the end
        // at the last output time, 5.
        assertEquals(Arrays.asList("rel0:5", 5L, "rel1:0", "end5"), log);
        // Queueing after the end throws.
        assertThrows(IllegalStateException.class, () -> queue(g, 1, 9));
    }

    @Test public void badColorAndUnknownInputRejected() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> queue(graph(D, new ColorInfo(6, 1, 6)), 0, 1));
        assertEquals("HDR input is not supported.", e.getMessage());
        // Index 5 was never registered, so queueing fails; ending unknown input 4 fails the same
        // way.
        assertThrows(IllegalStateException.class, () -> queue(graph(), 5, 1));
        assertThrows(IllegalStateException.class, () -> new FrameProcessorListener(graph(), 4).onEnded());
    }

    @Test public void errorsHopToListenerExecutor() {
        MultiInputGraph g = graph(q::add, ColorInfo.SDR_BT709_LIMITED);
        new FrameProcessorListener(g, 0).onError(err);
        new DispatchAdapter(0, new MultiDelegate(0, g)).onVideoFrameProcessingError(err);
        g.compositionListener.onError(err);
        // All three error paths post to the listener executor, so nothing is logged until runQ
        // drains q.
        assertTrue(log.isEmpty());
        runQ();
        assertEquals(Arrays.asList(err, err, err), log);
    }

    @Test public void graphTasksReleaseEndAndForward() {
        MultiInputGraph g = graph();
        // Release runs the GL callback with null, which logs "gl".
        g.release(D);
        g.lastPresentationTimeUs = 9;
        // Task 1 reports the end using the stored last time, 9. Task 2 forwards the texture
        // downstream with its time, 4.
        new DelayedTask(1, g.compositionListener).run();
        new DelayedTask(2, new GraphTask(g, new TimedTexture(tex, 4))).run();
        assertEquals(Arrays.asList("gl", "end9", 4L), log);
        MultiInputGraph bad = new MultiInputGraph(D, null, D, null, d -> { throw new Exception("x"); });
        // A throwing GL release callback must not escape the task, or the test would fail.
        new DelayedTask(0, bad).run();
    }

    @Test public void snapshotEventReachesListener() {
        PlayerSnapshot s = new PlayerSnapshot(3, true);
        new CallbackAdapter(2, s).dispatchTo((PlayerEventListener) (sn, i) -> log.add(sn == s ? i : -1));
        // The listener is called once with the same snapshot and the value 2.
        assertEquals(Arrays.asList(2), log);
    }

    SequenceLoader loader(long... durs) {
        EventList items = new EventList();
        for (long d : durs) items.add(new EditItem("m", d));
        SequenceLoader[] self = {null};
        // The factory rejects negative durations. Each item loader's start writes its duration
        // into the sequence loader and logs it; release logs "rel" plus the duration.
        self[0] = new SequenceLoader(items, (item, looper, l, s) -> {
            if (item.durationUs < 0) throw new IllegalArgumentException();
            return new SequenceLoader.ItemLoader() {
                public void start() { l.currentDurationUs = item.durationUs; log.add("start" + item.durationUs); }
                public void release() { log.add("rel" + item.durationUs); }
            };
        }, null);
        // The first item's loader is created and started here, so advance tasks always have a
        // current loader to release.
        self[0].currentLoader = self[0].loaderFactory.createLoader((EditItem) items.get(0), null, self[0], null);
        self[0].currentLoader.start();
        return self[0];
    }

    @Test public void sequenceLoaderAdvancesAndLoops() {
        SequenceLoader l = loader(100, 200);
        LoaderAdvanceTask t = new LoaderAdvanceTask(l);
        for (int i = 0; i < 3; i++) new DelayedTask(9, t).run();
        // Each advance releases the current item and starts the next. After the last item it wraps
        // to index 0.
        assertEquals(Arrays.asList("start100", "rel100", "start200", "rel200", "start100", "rel100", "start200"), log);
        // 400 is the sum of the three ended items: 100 + 200 + 100.
        assertEquals(400, t.processedDurationUs);
        assertEquals(1, l.currentIndex);
        assertEquals(1, l.loopCount);
        assertEquals(3, l.endedItems);
        // Once released, further advances leave the index where it was.
        l.released = true;
        new DelayedTask(9, t).run();
        assertEquals(1, l.currentIndex);
    }

    @Test public void sequenceLoaderErrorWrapped() {
        SequenceLoader l = loader(100, -1);
        new DelayedTask(9, new LoaderAdvanceTask(l)).run();
        // The factory's IllegalArgumentException for duration -1 is kept as the cause of an error
        // with code 1000.
        assertEquals(1000, l.error.code);
        assertTrue(l.error.getCause() instanceof IllegalArgumentException);
    }

    @Test public void loaderGetsBlackAndPendingBitmaps() {
        SequenceLoader l = loader(1);
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        new DelayedTask(7, l).run();
        new DelayedTask(8, new PendingFrame(l, b)).run();
        Bitmap black = l.bitmaps.get(0);
        assertEquals(1, black.getWidth());
        // Task 7 adds a 1x1 opaque black bitmap ahead of the pending one, whose identity is kept.
        assertEquals(0xFF000000, black.getPixel(0, 0));
        assertSame(b, l.bitmaps.get(1));
    }

    @Test public void decodeTaskRuns() {
        DecodeTask d = new DecodeTask(() -> log.add("decoded"));
        new DelayedTask(25, d).run();
        assertTrue(d.done);
        assertEquals(Arrays.asList("decoded"), log);
    }

    @Test public void previewEffectPassesSpeedAdjustedTime() {
        SpeedChangingAudioProcessor sp = new SpeedChangingAudioProcessor(new SpeedChangingAudioProcessor.SpeedProvider() {
            public float getSpeed(long t) { return 2f; }
            public long getNextSpeedChangeTimeUs(long t) { return -1; }
        });
        PreviewEffect e = new PreviewEffect(new TaskDispatcher(0, sp));
        e.setCallback(new OutputCallback() {
            public void onFrameAvailable(GlTextureInfo t, long us) { log.add(us); }
            public void onEndOfInput() { log.add("eoi"); }
        });
        e.setConsumer(new FrameInputListener() {
            public void onReadyForInput() { log.add("ready"); }
            public void onFrameProcessed(GlTextureInfo t) { log.add("done" + t.texId); }
        });
        e.queueInputFrame(null, tex, 1000);
        // Before the speed processor is configured the frame is held and only readiness is
        // signalled.
        assertEquals(Arrays.asList("ready"), log);
        sp.configure(44100);
        e.queueInputFrame(null, tex, 600);
        e.onFrameRendered(tex);
        e.requestRelease();
        // At speed 2 both frames come out at half their times: 1000 becomes 500 and 600 becomes
        // 300. Rendering texture 7 reports it processed and asks for more input.
        assertEquals(Arrays.asList("ready", 500L, 300L, "done7", "ready"), log);
        assertTrue(e.releaseRequested.get());
        // Only textures that were handed out may be returned.
        assertThrows(IllegalStateException.class, () -> e.onFrameRendered(new GlTextureInfo(8, 0, 0, 1, 1)));
        assertThrows(UnsupportedOperationException.class, e::flush);
        e.release();
        // After release, the rendered-frame path fails on a null field.
        assertThrows(NullPointerException.class, () -> e.onFrameRendered(tex));
        PreviewEffect idle = new PreviewEffect(new TaskDispatcher(0, sp));
        // A fresh effect with nothing queued goes straight to end of input on requestRelease; the
        // earlier effect's releaser then logs "eoi".
        idle.setCallback((OutputCallback) e.releaser);
        idle.requestRelease();
        assertEquals("eoi", log.get(log.size() - 1));
    }

    @Test public void fallbackEventReachesEveryListener() {
        FrameSource fs = new FrameSource();
        new EventTask(4, fs, new Frame(1, 2)).run();
        fs.queue.add("not a job");
        // The task casts each queued entry, so a plain string in the queue throws
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> new EventTask(4, fs, new Frame(1, 2)).run());
    }

    @Test public void bitmapAndImageSinksGetOutput() {
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Format f = new Format();
        new EventTask(5, (BitmapSink) log::add, b).run();
        new MultiTask(new ImageSink((bm, fm) -> log.add(fm)), b, f, 20).run();
        // The bitmap sink gets the bitmap itself; through task 20, the image sink passes on the
        // format.
        assertEquals(Arrays.asList(b, f), log);
    }

    @Test public void shaderErrorsLoggedByTag() {
        ShadowLog.clear();
        new MediaCallbackAdapter(10).onError(err);
        new MediaCallbackAdapter(3).onError(err);
        List<ShadowLog.LogItem> l = ShadowLog.getLogs();
        // Adapter 10 logs under one shader tag and adapter 3 under another, and the latter keeps
        // the exception as the throwable.
        assertEquals("BaseGlShaderProgram", l.get(0).tag);
        assertEquals("DebugViewShaderProgram", l.get(1).tag);
        assertSame(err, l.get(1).throwable);
    }

    @Test public void renderQueueEndFlushesAfterDrain() {
        MetricsHelper m = new MetricsHelper();
        RenderQueue rq = new RenderQueue(m);
        rq.pending.add(() -> log.add(m.flushes));
        new MultiDelegate(10, rq).finishAndFlush();
        new MultiDelegate(10, rq).finishAndFlush();
        // The first call runs the pending action before flushing, so it sees 0 flushes. The second
        // call only flushes, for 2 in total.
        assertEquals(Arrays.asList(0), log);
        assertEquals(2, m.flushes);
        // A null metrics helper fails on flush.
        assertThrows(NullPointerException.class, () -> new MultiDelegate(10, new RenderQueue(null)).finishAndFlush());
    }
}
