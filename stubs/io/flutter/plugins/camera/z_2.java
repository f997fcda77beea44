// Stand-in for the camera plugin's pigeon FlutterError.
package io.flutter.plugins.camera;

public class z_2 extends RuntimeException {
    public final String code;
    public final Object details;

    public z_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
