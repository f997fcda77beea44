/*
 * Reports whether android.util.Log prints DEBUG-level messages for the tag.
 */
package app.util;

import android.util.Log;

public final class LogFlags {
    public static boolean isEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
