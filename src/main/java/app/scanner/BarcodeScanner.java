package app.scanner;

import app.plugin.MethodChannelResult;

// mobile_scanner plugin state: the analyzeImage call waiting for its answer.
public class BarcodeScanner {
    public MethodChannelResult pendingResult;
}
