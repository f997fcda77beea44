// Stand-in for androidx.media3.common.util.Log (forwards to android.util.Log).
package androidx.media3.common.util;

public final class Log {
    private Log() {}

    /**
     * Every level is forwarded here, while media3 drops messages below the log level that has been
     * set.
     */
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }

    public static void w(String tag, String msg, Throwable t) { android.util.Log.w(tag, msg, t); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
}
