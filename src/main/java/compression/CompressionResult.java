/*
 * Immutable snapshot of one finished compression, which toResult turns into a string-keyed map for
 * the channel reply.
 */
package compression;

import java.util.HashMap;
import java.util.Map;

// Outcome of a compression; toResult is the map sent over the channel.
public class CompressionResult {
    public final CompressionTarget target;
    public final String path;
    public final long originalSize;
    public final long finalSize;
    public final float ratio;
    public final long elapsedMs;
    public final VideoQuality quality;
    public final String originalResolution;
    public final String finalResolution;
    public final long savedBytes;
    public final boolean usedOriginal;

    public CompressionResult(CompressionTarget target, String path, long originalSize, long finalSize, float ratio,
            long elapsedMs, VideoQuality quality, String originalResolution, String finalResolution,
            long savedBytes, boolean usedOriginal) {
        this.target = target;
        this.path = path;
        this.originalSize = originalSize;
        this.finalSize = finalSize;
        this.ratio = ratio;
        this.elapsedMs = elapsedMs;
        this.quality = quality;
        this.originalResolution = originalResolution;
        this.finalResolution = finalResolution;
        this.savedBytes = savedBytes;
        this.usedOriginal = usedOriginal;
    }

    /**
     * Map keys differ from the field names: finalSize becomes compressedSize, elapsedMs becomes
     * timeTaken, savedBytes becomes spaceSaved, and finalResolution becomes compressedResolution.
     */
    public Map<String, Object> toResult() {
        Map<String, Object> m = new HashMap<>();
        m.put("path", path);
        // Taken from the target, so target must be non-null.
        m.put("originalPath", target.path);
        m.put("originalSize", originalSize);
        m.put("compressedSize", finalSize);
        // Widened from float to double, so 0.5f is sent as 0.5.
        m.put("compressionRatio", (double) ratio);
        m.put("timeTaken", elapsedMs);
        // Sends the enum constant's name, such as MEDIUM; a null quality makes name() throw.
        m.put("quality", quality.name());
        m.put("originalResolution", originalResolution);
        m.put("compressedResolution", finalResolution);
        m.put("spaceSaved", savedBytes);
        m.put("usedOriginal", usedOriginal);
        return m;
    }
}
