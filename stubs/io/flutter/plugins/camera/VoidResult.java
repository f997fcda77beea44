// Stand-in for the camera plugin's pigeon VoidResult.
package io.flutter.plugins.camera;

public interface VoidResult {
    void success();

    void error(FlutterError error);
}
