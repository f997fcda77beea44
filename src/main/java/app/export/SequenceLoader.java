/*
 * Collects the state of a looping item load: the current item loader, its index, the loop and
 * ended-item counts, the decode and release flags, and the gathered bitmaps. addBitmap appends in
 * arrival order, onItemEnded adds one finished item, and onError keeps the first error while
 * ignoring later ones.
 */
package app.export;

import android.graphics.Bitmap;
import android.os.Looper;

import app.codec.EditingRequest;
import app.mapping.EventList;

import java.util.ArrayList;

// Loads a sequence of items one after another, looping; currentLoader loads the current item.
public class SequenceLoader {
    public interface ItemLoader {
        void start();

        void release();
    }

    public interface LoaderFactory {
        /**
         * The factory receives the looper, this loader as its listener, and the settings object
         * passed through unchanged.
         */
        ItemLoader createLoader(EditItem item, Looper looper, SequenceLoader listener, Object settings);
    }

    public final EventList items;
    public final LoaderFactory loaderFactory;
    public final Object settings;
    public ItemLoader currentLoader;
    public int currentIndex;
    public int loopCount;
    public int endedItems;
    public long currentDurationUs;
    public boolean decodeStarted;
    public boolean released;
    public EditingRequest error;
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public SequenceLoader(EventList items, LoaderFactory loaderFactory, Object settings) {
        this.items = items;
        this.loaderFactory = loaderFactory;
        this.settings = settings;
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    public void onItemEnded() {
        endedItems++;
    }

    public void onError(EditingRequest e) {
        if (error == null) error = e;
    }
}
