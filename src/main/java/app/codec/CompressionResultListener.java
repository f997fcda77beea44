/*
 * Finishes a compression job once its output file is written, turning the job into a
 * CompressionResult that goes to the job's callback. A cancelled task loses its output and gets an
 * error instead. Otherwise the handler may throw the output away and use the original when the
 * size saving is small and no other change was asked for. It then measures the final size and
 * reads the resolution, falling back to the quality's nominal resolution. It can delete the
 * original before reporting success.
 */
package app.codec;

import android.media.MediaMetadataRetriever;

import androidx.media3.common.util.ListenerSet;

import compression.CallbackStartRunnable;
import compression.CompressionCallback;
import compression.CompressionJob;
import compression.CompressionOptions;
import compression.CompressionResult;
import compression.CompressionSettings;
import compression.CompressionTarget;
import compression.CompressionTask;
import compression.SizeConstraint;
import compression.VideoQuality;

import java.io.File;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

/**
 * ListenerSet calls invoke with each CompressionJob, so the cast below assumes only jobs are sent
 * to this event.
 */
public final class CompressionResultListener implements ListenerSet.Event {
    public final Compressor compressor;

    public CompressionResultListener(Compressor compressor) {
        this.compressor = compressor;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        try {
            CompressionJob compressionJob = (CompressionJob) obj;
            // Throws a NullPointerException when the compressor has no worker, before any file is
            // read or deleted.
            Objects.requireNonNull(this.compressor.worker);
            CompressionSettings compressionSettings = compressionJob.settings;
            CompressionCallback compressionCallback = compressionJob.callback;
            File file = compressionJob.outputFile;
            CompressionTarget compressionTarget = compressionJob.target;
            CompressionTask compressionTask = compressionJob.task;
            compressionTask.checkAlive();
            // On cancellation the partial output is deleted and onError is the only callback made.
            // No result is built.
            if (compressionTask.cancelled.get()) {
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
                compressionCallback.onError("Compression was cancelled");
                return;
            }
            // Elapsed time runs from the job's start time to this point, so the metadata probing
            // below is not counted.
            long elapsedMillis = System.currentTimeMillis() - compressionJob.startTime;
            compressionTask.handler.post(new CallbackStartRunnable(compressionCallback, 0));
            long compressedSize = file.length();
            long originalSize = compressionTarget.size;
            String originalPath = compressionTarget.path;
            // Example: a 9,600,000-byte output from a 10,000,000-byte original gives 0.96, which
            // is at or above the 0.95 threshold checked below.
            float ratio = (float) compressedSize / originalSize;
            boolean useOriginal;
            if (compressionSettings.fallbackToOriginal) {
                CompressionOptions compressionOptions = compressionSettings.options;
                boolean hasCustomOptions;
                if (compressionSettings.useDefaultOptions) {
                    if (compressionOptions != null) {
                        SizeConstraint sizeConstraint = compressionOptions.sizeConstraint;
                        Integer frameRate = compressionOptions.frameRate;
                        Integer bitrate = compressionOptions.bitrate;
                        Integer rotation = compressionOptions.rotation;
                        // Any of these counts as a requested change: a non-empty size constraint,
                        // a positive frame rate, a bitrate below the source's, a non-zero
                        // rotation, an explicit width, height, start or end, or audio removal.
                        hasCustomOptions = (sizeConstraint != null && !sizeConstraint.isEmpty())
                                || (frameRate != null ? frameRate.intValue() : 0) > 0
                                || (bitrate != null && bitrate.intValue() < compressionTarget.bitrate)
                                || (rotation != null ? rotation.intValue() : 0) != 0
                                || compressionOptions.width != null
                                || compressionOptions.height != null
                                || Objects.equals(compressionOptions.removeAudio, Boolean.TRUE)
                                || compressionOptions.startTime != null
                                || compressionOptions.endTime != null;
                    } else {
                        // Default options with no options object mean nothing was requested, so
                        // the ratio alone decides.
                        hasCustomOptions = false;
                    }
                } else {
                    // Without default options the request is always treated as custom, so the
                    // original is never used instead.
                    hasCustomOptions = true;
                }
                // Keep the original when compression barely reduced the size and nothing else was requested
                useOriginal = !hasCustomOptions && ratio >= 0.95f;
            } else {
                useOriginal = false;
            }
            if (useOriginal) {
                System.out.println("Issue #7: Compressed file (" + compressedSize + "B) is too close to original (" + originalSize + "B). Using original.");
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
                // From here on the result describes the original file, so its final ratio is 1.0
                // and its saved bytes are 0.
                file = new File(originalPath);
            }
            VideoQuality videoQuality = compressionSettings.quality;
            long totalOriginalSize = compressionTarget.size;
            // The size is read again from the chosen file, so it is correct after a switch to the
            // original.
            long finalSize = file.length();
            float finalRatio = (float) finalSize / totalOriginalSize;
            // This is negative when the kept output is larger than the original.
            long savedBytes = totalOriginalSize - finalSize;
            String originalResolution = compressionTarget.width + "x" + compressionTarget.height;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            String finalResolution;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // A path that cannot be opened throws here and jumps to the nominal-resolution
                // fallback.
                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                // A missing or unparsable width or height becomes 0, giving for example "0x720".
                String widthText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                Integer parsedWidth;
                int width;
                if (widthText != null && (parsedWidth = StringsKt.toIntOrNull(widthText)) != null) {
                    width = parsedWidth;
                } else {
                    width = 0;
                }
                String heightText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                Integer parsedHeight;
                int height;
                if (heightText != null && (parsedHeight = StringsKt.toIntOrNull(heightText)) != null) {
                    height = parsedHeight;
                } else {
                    height = 0;
                }
                finalResolution = width + "x" + height;
            } catch (Exception ignored) {
                // Metadata unavailable: report the nominal resolution of the chosen quality
                switch (videoQuality) {
                    case HIGH:
                        finalResolution = "1920x1080";
                        break;
                    case MEDIUM:
                        finalResolution = "1280x720";
                        break;
                    case LOW:
                        finalResolution = "854x480";
                        break;
                    case VERY_LOW:
                        finalResolution = "640x360";
                        break;
                    case ULTRA_LOW:
                        finalResolution = "426x240";
                        break;
                    default:
                        // Any other quality ends the handler with this exception, which the outer
                        // catch rethrows.
                        throw new NoWhenBranchMatchedException();
                }
            } finally {
                // The null check covers a constructor failure. Releasing in finally frees the
                // retriever on both the success and fallback paths.
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            }
            CompressionResult compressionResult = new CompressionResult(compressionTarget, file.getAbsolutePath(), totalOriginalSize, finalSize, finalRatio, elapsedMillis, videoQuality, originalResolution, finalResolution, savedBytes, useOriginal);
            // The original is deleted only when it is not the file being returned. File.equals
            // compares the paths as given, not the resolved files.
            if (compressionSettings.deleteOriginal && !file.equals(new File(originalPath))) {
                try {
                    new File(originalPath).delete();
                } catch (Exception ignored) {
                }
            }
            // Success is reported only after every step above finishes. Any throwable skips this
            // call and goes to the rethrow below.
            compressionCallback.onSuccess(compressionResult);
        } catch (Throwable throwable) {
            // The original throwable is rethrown unchanged and unwrapped. The caller only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from MediaMetadataRetriever.release()) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
