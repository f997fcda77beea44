// Stand-in for the camera plugin's pigeon Result<Double>.
package io.flutter.plugins.camera;

public interface w_2 {
    void success(Object value);

    void a(z_2 error);
}
