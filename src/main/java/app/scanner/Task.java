package app.scanner;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import app.config.state.ConfigHandle;
import app.events.EventFlag;
import app.monitor.Monitor;

import java.util.Objects;

// Analytics event with its time and decoder counters (its callback is empty); AnalyticsListeners receive it.
public class Task implements EventFlag {
    public final ConfigHandle handle;
    public final Monitor counters;
    public final int kind;

    public Task(ConfigHandle handle, Monitor counters, int kind) {
        this.handle = handle;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void dispatchTo(Object listener) {
        Objects.requireNonNull((AnalyticsListener) listener);
    }
}
