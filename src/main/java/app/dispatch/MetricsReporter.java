/*
 * close() closes the editing session only when one is set, and otherwise does nothing. The joins
 * add no separator: joinPath("out/", "a.mp4") gives "out/a.mp4", so dir must already end with one.
 */
package app.dispatch;

import app.codec.MetricsSession;

/** Static helpers: closing a metrics session, and path/name joins. */
public final class MetricsReporter {
    public static void close(MetricsSession session) {
        if (session.editingSession != null) {
            session.editingSession.close();
        }
    }

    public static String joinPath(String dir, String name) {
        return dir + name;
    }

    public static String prefixName(String prefix, String name) {
        return prefix + name;
    }
}
