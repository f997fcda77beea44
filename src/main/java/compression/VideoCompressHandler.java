/*
 * Turns a compressVideo call into a CompressionJob run on a new thread, and keeps the latest job's
 * CompressionTask in running so that cancelCompression can flag it.
 */
package compression;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import app.codec.Compressor;
import app.media.EventTask;
import app.messaging.BinaryMessenger;
import app.messaging.MethodCallHandler;
import app.messaging.MethodCallRequest;
import app.messaging.MethodResultSink;
import app.plugin.MethodChannelResult;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.util.Map;

// Starts a video compression from a method call {path, quality, useDefaultOptions, fallbackToOriginal,
// deleteOriginal, options}: runs a Compressor off the main thread; the job's callback answers on the main
// thread through EventTask 9 (result map) or 8 (error) and sends its progress to Dart as "updateProgress".
// "cancelCompression" cancels the running job.
public class VideoCompressHandler implements MethodCallHandler {
    public final Context context;
    public final BinaryMessenger messenger;
    public final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Only the most recent job is tracked; each compressVideo call replaces it, so cancelling
     * reaches only the newest job.
     */
    public CompressionTask running;

    public VideoCompressHandler(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }

    @Override
    public void onMethodCall(MethodCallRequest call, MethodResultSink result) {
        if (call.method.equals("cancelCompression")) {
            // Only sets the shared flag; the call is answered at once, even when nothing is
            // running.
            if (running != null) running.cancelled.set(true);
            result.success(null);
            return;
        }
        if (!call.method.equals("compressVideo")) {
            result.notImplemented();
            return;
        }
        String path = call.argument("path");
        CompressionSettings s = new CompressionSettings();
        // Must match a VideoQuality constant name exactly, such as "LOW"; any other string makes
        // valueOf throw IllegalArgumentException.
        if (call.argument("quality") != null) s.quality = VideoQuality.valueOf(call.argument("quality"));
        // A missing useDefaultOptions counts as true and only an explicit false turns it off,
        // while the two flags below need an explicit true.
        s.useDefaultOptions = !Boolean.FALSE.equals(call.argument("useDefaultOptions"));
        s.fallbackToOriginal = Boolean.TRUE.equals(call.argument("fallbackToOriginal"));
        s.deleteOriginal = Boolean.TRUE.equals(call.argument("deleteOriginal"));
        Map<String, Object> o = call.argument("options");
        if (o != null) {
            CompressionOptions op = s.options = new CompressionOptions();
            // Integer fields are cast directly, so a value sent as another numeric type throws
            // ClassCastException; the times and maxFileSize go through Number so that they accept
            // either int or long.
            op.frameRate = (Integer) o.get("frameRate");
            op.bitrate = (Integer) o.get("bitrate");
            op.rotation = (Integer) o.get("rotation");
            op.width = (Integer) o.get("width");
            op.height = (Integer) o.get("height");
            op.removeAudio = (Boolean) o.get("removeAudio");
            op.startTime = o.get("startTime") == null ? null : ((Number) o.get("startTime")).longValue();
            op.endTime = o.get("endTime") == null ? null : ((Number) o.get("endTime")).longValue();
            // When options are present, sizeConstraint is always created, and it stays empty if no
            // max keys are given.
            op.sizeConstraint = new SizeConstraint();
            op.sizeConstraint.maxWidth = (Integer) o.get("maxWidth");
            op.sizeConstraint.maxHeight = (Integer) o.get("maxHeight");
            op.sizeConstraint.maxFileSize = o.get("maxFileSize") == null ? null : ((Number) o.get("maxFileSize")).longValue();
        }
        // Source width, height and bitrate (metadata keys 18, 19, 20); unknown ones stay 0.
        int[] m = new int[3];
        // Any failure while opening the file or reading its metadata is swallowed and the
        // remaining entries stay 0; for example, a missing bitrate leaves m[2] at 0.
        try (MediaMetadataRetriever r = new MediaMetadataRetriever()) {
            r.setDataSource(path);
            for (int i = 0; i < 3; i++) {
                String v = r.extractMetadata(18 + i);
                // parseInt throws on a non-integer string, which ends the loop through the catch.
                m[i] = v == null ? 0 : Integer.parseInt(v);
            }
        } catch (Exception e) {
        }
        // EventTask takes a MethodChannelResult, so the result passed in must be one or this cast
        // throws.
        MethodChannelResult res = (MethodChannelResult) result;
        CompressionCallback cb = new CompressionCallback() {
            // Success and error are posted to the main handler, so the Compressor may call them
            // from its worker thread.
            public void onError(String message) { main.post(new EventTask(8, res, message)); }

            public void onSuccess(CompressionResult r) { main.post(new EventTask(9, res, r)); }

            // Progress is sent from the calling thread as an updateProgress method call on the
            // video_compress channel, not through the result.
            public void onProgress(double percent) { messenger.send("video_compress", new MethodCall("updateProgress", percent)); }
        };
        // System.nanoTime in the name keeps the output files of successive calls apart in the
        // cache directory.
        File out = new File(context.getCacheDir(), "compressed_" + System.nanoTime() + ".mp4");
        // The size comes from File.length, which is 0 for a missing file. The constructor takes
        // bitrate, width and height in that order, hence m[2], m[0], m[1]. The new task is also
        // stored in running.
        CompressionJob job = new CompressionJob(new CompressionTarget(path, new File(path).length(), m[2], m[0], m[1]), out, s, cb, running = new CompressionTask(main));
        // Returns as soon as the thread starts; the reply comes later through the callback.
        new Thread(() -> new Compressor().run(job)).start();
    }
}
