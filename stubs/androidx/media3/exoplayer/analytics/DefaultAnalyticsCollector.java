// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.Clock;

public class DefaultAnalyticsCollector {
    public final Clock clock;

    public DefaultAnalyticsCollector(Clock clock) {
        this.clock = clock;
    }
}
