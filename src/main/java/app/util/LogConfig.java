/*
 * Forwards to LogFlags: true when the tag's DEBUG level is loggable.
 */
package app.util;

public final class LogConfig {
    public static boolean isLoggable(String tag) {
        return LogFlags.isEnabled(tag);
    }
}
