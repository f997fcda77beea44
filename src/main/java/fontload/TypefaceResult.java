/*
 * Pairs a loaded typeface with an integer reason code; both fields stay mutable.
 */
package fontload;

import android.graphics.Typeface;

public class TypefaceResult {
    public int reason;
    public Typeface typeface;

    public TypefaceResult(Typeface typeface, int reason) {
        this.typeface = typeface;
        this.reason = reason;
    }
}
