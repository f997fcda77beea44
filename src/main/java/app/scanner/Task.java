package app.scanner;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import app.config.state.ConfigHandle;
import app.monitor.Monitor;

// Analytics event with its time and decoder counters; Consumer listeners receive it.
public class Task implements ListenerSet.Event<Object> {
    public final ConfigHandle handle;
    public final Monitor counters;
    public final int kind;

    public Task(ConfigHandle handle, Monitor counters, int kind) {
        this.handle = handle;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof Consumer) ((Consumer) listener).accept(this);
    }
}
