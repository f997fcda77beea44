/*
 * ListenerSet event that calls onPlayerReleased on the listener it is invoked with when kind is
 * 15; any other kind does nothing.
 */
package app.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

// Analytics listener event by kind; 15 = player released.
public class AnalyticsEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 15) ((AnalyticsListener) listener).onPlayerReleased();
    }
}
