// Stand-in for androidx.media3.exoplayer.drm.DrmSessionEventListener (K = key request event).
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    default void onDrmSessionAcquired(int windowIndex, Object mediaPeriodId, int state) {
    }

    default void onDrmSessionManagerError(int windowIndex, Object mediaPeriodId, Exception error) {
    }

    default void K(int windowIndex, Object mediaPeriodId, KeyRequestInfo info) {
    }

    /**
     * Keeps no listeners, so nothing is dispatched, unlike media3's EventDispatcher.
     */
    class EventDispatcher {
        public final int windowIndex;
        public final Object mediaPeriodId;

        public EventDispatcher(int windowIndex, Object mediaPeriodId) {
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
