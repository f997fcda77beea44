/*
 * Carries an integer code, a message and an extras bundle, and flattens them into a new Bundle.
 */
package app.media.session;

import android.os.Bundle;

// Session error: code, extras and message.
public class BundleSource {
    public final int code;
    public final Bundle extras;
    public final String message;

    public BundleSource(int code, Bundle extras, String message) {
        this.code = code;
        this.extras = extras;
        this.message = message;
    }

    /**
     * The keys are the fixed strings "0" for code, "1" for message and "2" for extras, so readers
     * must use the same keys.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("0", code);
        b.putString("1", message);
        b.putBundle("2", extras);
        return b;
    }
}
