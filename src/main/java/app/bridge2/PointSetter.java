package app.bridge2;

import io.flutter.plugins.camera.z_2;

// Reply of setExposurePoint.
public interface PointSetter {
    void onFailure(z_2 error);
}
