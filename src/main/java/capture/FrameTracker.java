/*
 * Records incoming frames while enabled: each accepted frame, under lock, becomes current,
 * increments count and is appended to pending, while the volatile enabled flag is read outside the
 * lock.
 */
package capture;

import java.util.ArrayList;
import java.util.List;

public class FrameTracker {
    public final Object lock = new Object();
    public final List<Object> pending = new ArrayList<>();
    public volatile boolean enabled = true;
    public Object current;
    public int count;

    public void onFrame(Object frame) {
        if (!enabled) return;
        synchronized (lock) {
            current = frame;
            count++;
            pending.add(frame);
        }
    }
}
