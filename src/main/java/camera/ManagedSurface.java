/*
 * Tracks one surface's closed flag and use count beside a lock, with class-wide atomic counters
 * for used and total surfaces. Logs counts under the DeferrableSurface tag.
 */
package camera;

import android.util.Log;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class ManagedSurface {
    public static final AtomicInteger usedCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();
    public final Object lock = new Object();
    public Future<?> terminationFuture;
    public boolean closed;
    public int useCount;

    public ManagedSurface(Future<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
    }

    /**
     * The counts come in as arguments; this method does not read the static counters.
     */
    public void logCounts(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
