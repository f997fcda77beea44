// Stand-in for the camera plugin's pigeon VoidResult (focus point).
package io.flutter.plugins.camera;

public interface x_2 {
    void a(z_2 error);
}
