// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    default void onPlayerReleased() {}

    class EventTime {
        public long realtimeMs;
        public int windowIndex;
        public Object mediaPeriodId;
    }
}
