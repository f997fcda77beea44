// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.Clock;

public class DefaultAnalyticsCollector {
    public final Clock clock;

    public final androidx.media3.common.util.ListenerSet listeners = new androidx.media3.common.util.ListenerSet();
    public final android.util.SparseArray<AnalyticsListener.EventTime> eventTimes = new android.util.SparseArray<>();

    // The stand-in has no player, so only the time is set.
    public AnalyticsListener.EventTime generateCurrentPlayerMediaPeriodEventTime() {
        AnalyticsListener.EventTime t = new AnalyticsListener.EventTime();
        t.realtimeMs = clock.elapsedRealtime();
        return t;
    }

    // Remember the event time for the flag, then tell every listener.
    public void sendEvent(AnalyticsListener.EventTime time, int flag, androidx.media3.common.util.ListenerSet.Event event) {
        eventTimes.put(flag, time);
        listeners.sendEvent(flag, event);
    }

    public DefaultAnalyticsCollector(Clock clock) {
        this.clock = clock;
    }
}
