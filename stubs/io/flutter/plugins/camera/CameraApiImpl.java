// Stand-in for the camera plugin's CameraApiImpl.
package io.flutter.plugins.camera;

public class CameraApiImpl {
    public Camera camera;

    public CameraApiImpl(Camera camera) {
        this.camera = camera;
    }
}
