// Stand-in for the camera plugin's pigeon FlutterError.
package io.flutter.plugins.camera;

public class FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
