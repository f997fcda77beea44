/*
 * Receives the Typeface once a font has been loaded.
 */
package app.plugin;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontLoaded(Typeface typeface);
}
