// Stand-in for ML Kit's BarcodeScanner: no detector here, every image completes with no barcodes.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;

public class BarcodeScanner {
    public N5.n_2 process(InputImage image) {
        return N5.n_2.forResult(new ArrayList<>());
    }
}
