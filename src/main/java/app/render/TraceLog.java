/*
 * Static, synchronized timestamp log.
 */
package app.render;

import java.util.LinkedHashMap;

// Debug trace; tracing is off unless enabled.
public final class TraceLog {
    public static boolean enabled;
    public static final LinkedHashMap<Integer, Long> events = new LinkedHashMap<>();

    private TraceLog() {}

    public static synchronized void record() {
        // Keys count up from 0 in call order; values come from System.nanoTime.
        if (enabled) events.put(events.size(), System.nanoTime());
    }
}
