package app.analytics;

import app.playback.PlayerBase;
import app.queue.QueueTracker;

/** Analytics collector: the player it watches and its period queue tracker. */
public class AnalyticsCollector {
    public QueueTracker queueTracker = new QueueTracker();
    public PlayerBase player;
}
