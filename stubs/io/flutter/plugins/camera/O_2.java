// Stand-in for the camera plugin's pigeon void reply (error callback).
package io.flutter.plugins.camera;

public interface O_2 {
    void a(z_2 error);
}
