// Stand-in for androidx.media3.common.util.WakeLockManager.
package androidx.media3.common.util;

import android.os.PowerManager;

public class WakeLockManager {
    public final Internal wakeLockManagerInternal;

    public WakeLockManager(PowerManager.WakeLock wakeLock) {
        wakeLockManagerInternal = new Internal(wakeLock);
    }

    public static class Internal {
        public final PowerManager.WakeLock wakeLock;

        public Internal(PowerManager.WakeLock wakeLock) {
            this.wakeLock = wakeLock;
        }

        public synchronized void release() {
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        }
    }
}
