// Stand-in for the camera plugin's camera-open callback holder (b = the camera).
package io.flutter.plugins.camera;

public class d_2 {
    public j_2 b;

    public d_2(j_2 camera) {
        this.b = camera;
    }
}
