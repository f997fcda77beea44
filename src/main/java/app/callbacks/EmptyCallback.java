package app.callbacks;

import io.flutter.plugins.camera.O_2;
import io.flutter.plugins.camera.z_2;

// Pigeon void callback that ignores the outcome (kind 18); the last error is kept for inspection.
public class EmptyCallback implements O_2 {
    public final int kind;
    public z_2 lastError;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(z_2 error) {
        lastError = error;
    }
}
