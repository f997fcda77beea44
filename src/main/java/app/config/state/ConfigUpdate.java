package app.config.state;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import app.events.EventFlag;

import java.util.Objects;

// An analytics event without data (its callback is empty); AnalyticsListeners receive it.
public class ConfigUpdate implements EventFlag {
    public final int kind;

    public ConfigUpdate(int kind) {
        this.kind = kind;
    }

    @Override
    public void dispatchTo(Object listener) {
        Objects.requireNonNull((AnalyticsListener) listener);
    }
}
