/*
 * Owns one focus session per controller. clear() empties the regions list while holding the
 * session lock but leaves pending untouched. Any other code touching regions should take that same
 * lock.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.List;

public class FocusController {
    public final Session session = new Session();

    // The focus/metering state shared with the auto-cancel job.
    public static class Session {
        public final Object lock = new Object();
        public Object pending;
        public final List<Object> regions = new ArrayList<>();

        public void clear() {
            synchronized (lock) {
                regions.clear();
            }
        }
    }
}
