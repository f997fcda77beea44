// Stand-in for the camera plugin's error callback.
package io.flutter.plugins.camera;

public interface u_2 {
    void a(String message);
}
