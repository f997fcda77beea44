// Stand-in for the camera plugin's pigeon result callback.
package io.flutter.plugins.camera;

public interface N_2 {
    void success(Object value);

    void a(z_2 error);
}
