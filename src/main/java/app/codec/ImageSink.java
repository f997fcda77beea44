/*
 * Holds the delegate that decoded images are handed to; this class only stores it.
 */
package app.codec;

import android.graphics.Bitmap;

import androidx.media3.common.Format;

/** Passes decoded images to its delegate. */
public class ImageSink {
    public interface Delegate {
        void onImage(Bitmap bitmap, Format format);
    }

    public Delegate delegate;

    public ImageSink(Delegate delegate) {
        this.delegate = delegate;
    }
}
