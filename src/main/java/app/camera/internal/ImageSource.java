package app.camera.internal;

// Image reader: hands out its latest image (null when none).
public interface ImageSource {
    AutoCloseable acquireLatestImage();
}
