/*
 * Produces an inverted-colour ARGB_8888 copy of a bitmap and leaves the input bitmap unchanged.
 */
package app.bitmaps;

import android.graphics.Bitmap;

public final class BitmapUtils {
    // Inverted-colour copy (lets the scanner read light-on-dark codes).
    public static Bitmap transform(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Keeps the alpha byte and flips the RGB bits, e.g. opaque 0xFF102030 becomes
            // 0xFFEFDFCF.
            pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
