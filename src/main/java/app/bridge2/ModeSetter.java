package app.bridge2;

import io.flutter.plugins.camera.z_2;

// Reply of setExposureMode.
public interface ModeSetter {
    void onFailure(z_2 error);
}
