package app.scanner;

import app.plugin.MethodChannelResult;

// mobile_scanner plugin state: the analyzeImage call waiting for its answer, the camera that start opened.
public class BarcodeScanner {
    public MethodChannelResult pendingResult;
    public app.camera.internal.CameraHandle camera;
}
