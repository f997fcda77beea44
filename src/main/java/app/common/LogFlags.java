/*
 * Thin static wrappers over Android debug and warning logging.
 */
package app.common;

import android.util.Log;

public final class LogFlags {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
