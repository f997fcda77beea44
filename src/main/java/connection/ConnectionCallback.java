package connection;

import android.graphics.Typeface;

// Font request callback; keeps the last outcome unless overridden.
public class ConnectionCallback {
    public Typeface typeface;
    public int failureReason;

    public void onTypefaceRetrieved(Typeface typeface) {
        this.typeface = typeface;
    }

    public void onTypefaceRequestFailed(int reason) {
        this.failureReason = reason;
    }
}
