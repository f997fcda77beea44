package app.camera.internal;

// Image reader "image available" listener.
public interface MetricsBuilderHelper {
    void onImageAvailable(ImageSource source);
}
