/*
 * Holds one camera2 CameraCaptureSession capture callback, fixed at construction.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureCallbackAdapter {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackAdapter(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
