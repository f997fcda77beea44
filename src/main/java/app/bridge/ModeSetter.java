/*
 * Receives the FlutterError when setting an exposure mode fails.
 */
package app.bridge;

import io.flutter.plugins.camera.FlutterError;

// Reply of setExposureMode.
public interface ModeSetter {
    void onFailure(FlutterError error);
}
