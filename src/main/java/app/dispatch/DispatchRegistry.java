/*
 * Holds one thread-safe map; ConcurrentHashMap rejects null keys and values.
 */
package app.dispatch;

import java.util.concurrent.ConcurrentHashMap;

public class DispatchRegistry {
    public final ConcurrentHashMap<Object, Object> entries = new ConcurrentHashMap<>();
}
