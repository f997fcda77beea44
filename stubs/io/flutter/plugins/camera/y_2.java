// Stand-in for the camera plugin's pigeon VoidResult: b = success, a = error.
package io.flutter.plugins.camera;

public interface y_2 {
    void b();

    void a(z_2 error);
}
