/*
 * Defaults are MEDIUM quality, default options on, no fallback, original kept, and options null.
 */
package compression;

// Settings of one compression request.
public class CompressionSettings {
    public VideoQuality quality = VideoQuality.MEDIUM;
    public CompressionOptions options;
    public boolean useDefaultOptions = true;
    public boolean fallbackToOriginal;
    public boolean deleteOriginal;
}
