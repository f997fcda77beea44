// Stand-in for ML Kit's BarcodeScanner: hands the image's luminance to ZXing and answers the barcodes it finds.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    /**
     * Answers a List of Maps holding at most one barcode and ignores rotationDegrees, whereas ML
     * Kit answers Barcode objects and can find several.
     */
    public Task process(InputImage image) {
        List<Map<String, Object>> barcodes = new ArrayList<>();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))));
            Map<String, Object> barcode = new HashMap<>();
            barcode.put("rawValue", result.getText());
            barcode.put("format", result.getBarcodeFormat().name());
            barcodes.add(barcode);
        } catch (ReaderException e) {
            // No barcode in this image.
        }
        return Task.forResult(barcodes);
    }

    static LuminanceSource luminance(InputImage image) {
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        Image.Plane y = image.mediaImage.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new PlanarYUVLuminanceSource(data, y.getRowStride(), image.mediaImage.getHeight(), 0, 0,
                image.mediaImage.getWidth(), image.mediaImage.getHeight(), false);
    }
}
