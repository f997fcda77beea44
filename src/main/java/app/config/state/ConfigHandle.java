package app.config.state;

import app.format.TrackFormat;

// Analytics EventTime: when and for which period an event happened.
public class ConfigHandle {
    public final long realtimeMs;
    public final TrackFormat period;

    public ConfigHandle(long realtimeMs, TrackFormat period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
