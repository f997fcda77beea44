/*
 * Callback handed a map of extras whose key and value types are left open.
 */
package app.dispatch;

import java.util.Map;

public interface ExtrasHandler {
    void handleExtras(Map<?, ?> extras);
}
