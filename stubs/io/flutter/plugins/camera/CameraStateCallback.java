// Stand-in for the camera plugin's camera-open callback.
package io.flutter.plugins.camera;

public class CameraStateCallback {
    public Camera camera;

    public CameraStateCallback(Camera camera) {
        this.camera = camera;
    }
}
