/*
 * ListenerSet event that treats each listener it is invoked on as a compression job and reports
 * the failure to it.
 */
package app.notifier;

import androidx.media3.common.util.ListenerSet;

import app.codec.Compressor;
import app.codec.CompressorConfig;
import app.codec.EditingRequest;
import compression.CompressionJob;

/** Tells each compression job (a Compressor listener) that its export failed; the partial output is deleted. */
public final class EditingNotifier implements ListenerSet.Event {
    public final Compressor compressor;
    public final CompressorConfig config;
    public final EditingRequest request;

    public EditingNotifier(Compressor compressor, CompressorConfig config, EditingRequest request) {
        this.compressor = compressor;
        this.config = config;
        this.request = request;
    }

    @Override
    public void invoke(Object listener) {
        // The cast throws ClassCastException for any listener that is not a CompressionJob.
        CompressionJob job = (CompressionJob) listener;
        try {
            // Any exception from the delete is swallowed, so the job's error callback still runs.
            job.outputFile.delete();
        } catch (Exception ignored) {
        }
        // Every listener gets the same message, built from the request's getMessage text and its
        // code.
        job.callback.onError("Compression failed: " + request.getMessage() + " (code " + request.code + ")");
    }
}
