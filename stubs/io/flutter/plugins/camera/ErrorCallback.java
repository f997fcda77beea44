// Stand-in for the camera plugin's error callback.
package io.flutter.plugins.camera;

public interface ErrorCallback {
    void onError(String message);
}
