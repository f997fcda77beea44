/*
 * Immutable sample mime type and pixel dimensions of the current video input format.
 */
package app.config;

// Video input format.
public class ConfigSnapshot {
    public final String sampleMimeType;
    public final int width;
    public final int height;

    public ConfigSnapshot(String sampleMimeType, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }
}
