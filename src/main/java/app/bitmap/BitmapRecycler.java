package app.bitmap;

import android.graphics.Bitmap;

/** Bitmap pool role: hands out bitmaps and takes them back. */
public interface BitmapRecycler {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap acquireBitmap(int width, int height, Bitmap.Config config);

    void recycle(Bitmap bitmap);

    void trim(int level);

    void clear();
}
