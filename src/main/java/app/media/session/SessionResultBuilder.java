/*
 * Immutable trio of position, duration and buffered position that can be masked by access rights
 * and written to a Bundle.
 */
package app.media.session;

import android.os.Bundle;

// Session position info; setFlags hides what the controller may not access.
public class SessionResultBuilder {
    public final long positionMs;
    public final long durationMs;
    public final long bufferedPositionMs;

    public SessionResultBuilder(long positionMs, long durationMs, long bufferedPositionMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.bufferedPositionMs = bufferedPositionMs;
    }

    public SessionResultBuilder setFlags(boolean canAccessItem, boolean canAccessTimeline) {
        if (canAccessItem && canAccessTimeline) {
            return this;
        }
        // Full access returns this, and item access alone returns an equal copy. Without item
        // access the result is 0, the long constant and 0, whatever canAccessTimeline is.
        return canAccessItem ? new SessionResultBuilder(positionMs, durationMs, bufferedPositionMs) : new SessionResultBuilder(0, -9223372036854775807L, 0);
    }

    /**
     * Writes the three longs under keys "0", "1" and "2" in field order.
     */
    public Bundle toBundle(int version) {
        Bundle b = new Bundle();
        b.putLong("0", positionMs);
        b.putLong("1", durationMs);
        b.putLong("2", bufferedPositionMs);
        return b;
    }
}
