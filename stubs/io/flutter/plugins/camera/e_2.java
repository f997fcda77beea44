// Stand-in for the camera plugin's CameraApiImpl: c = the camera.
package io.flutter.plugins.camera;

public class e_2 {
    public j_2 c;

    public e_2(j_2 camera) {
        this.c = camera;
    }
}
