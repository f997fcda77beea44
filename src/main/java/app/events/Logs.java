/*
 * Forwards the tag, message and throwable to android.util.Log.e.
 */
package app.events;

// Log helper.
public final class Logs {
    private Logs() {}

    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }
}
