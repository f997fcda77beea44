/*
 * Debug and info logging, both under the fixed tag RootCheck.
 */
package app.support;

import android.util.Log;

public final class Logger {
    public static void debug(String message) {
        Log.d("RootCheck", message);
    }

    public static void info(String message) {
        Log.i("RootCheck", message);
    }
}
