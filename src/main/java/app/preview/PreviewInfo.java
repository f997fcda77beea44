/*
 * Holds the preview Size; the field is mutable and can be replaced after construction.
 */
package app.preview;

import android.util.Size;

public class PreviewInfo {
    public Size size;

    public PreviewInfo(Size size) {
        this.size = size;
    }
}
