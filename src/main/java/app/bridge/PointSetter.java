/*
 * Receives the FlutterError when setting an exposure point fails.
 */
package app.bridge;

import io.flutter.plugins.camera.FlutterError;

// Reply of setExposurePoint.
public interface PointSetter {
    void onFailure(FlutterError error);
}
