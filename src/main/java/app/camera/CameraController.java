package app.camera;

// Camera factory stand-in: shutdown only marks it closed.
public class CameraController {
    public volatile boolean isShutdown;

    public void shutdown() {
        isShutdown = true;
    }
}
