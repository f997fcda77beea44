/*
 * Pairs an image object with its timestamp, both fixed at construction.
 */
package pipeline;

public class ImageEntry {
    public final Object image;
    public final long timestamp;

    public ImageEntry(Object image, long timestamp) {
        this.image = image;
        this.timestamp = timestamp;
    }
}
