/*
 * Consumer that is handed image entries one at a time.
 */
package pipeline;

public interface ImageSink {
    void onImage(ImageEntry entry);
}
