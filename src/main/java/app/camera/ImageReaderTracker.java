package app.camera;

import app.camera.internal.ImageSource;
import app.camera.internal.MetricsBuilderHelper;

// Image reader wrapper: counts delivered images and forwards each to its listener.
public class ImageReaderTracker {
    public final Object lock = new Object();
    public int imageCount;
    public MetricsBuilderHelper listener;

    public ImageReaderTracker(MetricsBuilderHelper listener) {
        this.listener = listener;
    }

    public void onImage(ImageSource source) {
        if (listener != null) {
            listener.onImageAvailable(source);
        }
    }
}
