// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    /**
     * Unlike media3, this takes no EventTime argument.
     */
    default void onPlayerReleased() {}

    default void onEvents(androidx.media3.common.Player player, androidx.media3.common.Player.Events events) {}

    class EventTime {
        public long realtimeMs;
        public int windowIndex;
        public Object mediaPeriodId;
    }
}
