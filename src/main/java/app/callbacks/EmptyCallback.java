package app.callbacks;

import io.flutter.plugins.camera.VoidReply;
import io.flutter.plugins.camera.FlutterError;

// Pigeon void callback that ignores the outcome (kind 18); the last error is kept for inspection.
public class EmptyCallback implements VoidReply {
    public final int kind;
    public FlutterError lastError;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void error(FlutterError error) {
        lastError = error;
    }
}
