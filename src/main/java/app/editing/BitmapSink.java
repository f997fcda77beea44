/*
 * Callback that receives one bitmap per call.
 */
package app.editing;

import android.graphics.Bitmap;

public interface BitmapSink {
    void onBitmap(Bitmap bitmap);
}
