package app.player;

import app.analytics.AnalyticsCollector;

/** Connects a player to its analytics collector. */
public class AnalyticsBridge {
    public AnalyticsCollector collector;

    public AnalyticsBridge(AnalyticsCollector collector) {
        this.collector = collector;
    }
}
