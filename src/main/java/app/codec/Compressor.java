package app.codec;

import androidx.media3.common.util.ListenerSet;
import app.editing.ClipState;
import app.editing.PlaybackState;
import app.editing.Timeline;
import app.export.EditingSession;
import app.holder.IntHolder;

// Transformer with its muxer watchdog. state: 0 idle, 1..4 export stages, 5/6 trim optimization.
// handler's listeners are the compression jobs that get the result.
public class Compressor implements CompressionSink {
    public EditingBuilder builder = new EditingBuilder();
    public final ListenerSet handler = new ListenerSet();
    public EditingMetrics metrics;
    public EditingSession session;
    public Object worker;
    public int state;
    public boolean cancelled;
    public Object currentRequest;
    public Object currentSession;
    public Timeline timeline;
    public ClipState clipState;
    public PlaybackState playbackState;
    public Object output;
    public long exportOffsetUs;
    public long maxDelayMs = 10000;
    public int extra = -1;

    public boolean isCancelled() { return cancelled; }

    public boolean hasSession() { return metrics != null; }

    // Drops the per-export request before the result is built.
    public void prepare() { currentRequest = null; }

    // Writes the extra value when one is known: 2 = set, 0 = none.
    public int readExtra(IntHolder holder) {
        if (extra < 0) return 0;
        holder.value = extra;
        return 2;
    }

    // Starts exporting the timeline to output from the given offset.
    public void startExport(Timeline timeline, PlaybackState playbackState, Object output, long offsetUs) {
        this.timeline = timeline;
        this.playbackState = playbackState;
        this.output = output;
        this.exportOffsetUs = offsetUs;
        this.cancelled = false;
    }

    // Runs one job: the transcoder stand-in copies the source to the job's output, then the export ends
    // through EventTask 6 (done: the job gets its result) or MultiTask 21 (export error).
    public void run(compression.CompressionJob job) {
        handler.add(job);
        worker = job;
        ExportSession s = new ExportSession();
        s.holder = new app.mapping.EventHolder(this);
        s.info = new androidx.lifecycle.W_2(null, null, null, 0);
        try {
            java.nio.file.Files.copy(new java.io.File(job.target.path).toPath(), job.outputFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            new app.dispatch.MultiTask(s, new app.mapping.EventSource(), new EditingRequest(e.toString(), e, 2000, null), 21).run();
            return;
        }
        new app.media.EventTask(6, s, new app.mapping.EventSource()).run();
    }

    // Export done: back to idle and every job listener gets the result.
    public static void advance(Compressor c) {
        c.state = 0;
        c.currentSession = null;
        c.handler.sendEvent(-1, new CompressionResultListener(c));
    }

    // Export ended without a result (cancelled): back to idle, no listener is told.
    public static void finish(Compressor c) {
        c.state = 0;
        c.currentSession = null;
        c.clipState = null;
    }
}
