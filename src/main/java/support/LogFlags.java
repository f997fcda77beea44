/*
 * Static helper that forwards a tag and an error message to Log.e.
 */
package support;

import android.util.Log;

public final class LogFlags {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
