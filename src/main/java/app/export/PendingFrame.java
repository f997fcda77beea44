package app.export;

import android.graphics.Bitmap;

// A decoded bitmap waiting to be handed to its loader.
public class PendingFrame {
    public final SequenceLoader loader;
    public final Bitmap bitmap;

    public PendingFrame(SequenceLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public void process() {
        loader.addBitmap(bitmap);
    }
}
