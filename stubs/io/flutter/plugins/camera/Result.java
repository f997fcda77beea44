// Stand-in for the camera plugin's pigeon Result.
package io.flutter.plugins.camera;

public interface Result {
    void success(Object value);

    void error(FlutterError error);
}
