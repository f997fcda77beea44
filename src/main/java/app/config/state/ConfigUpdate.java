package app.config.state;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

// An analytics event without data; Consumer listeners receive it.
public class ConfigUpdate implements ListenerSet.Event<Object> {
    public final int kind;

    public ConfigUpdate(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof Consumer) ((Consumer) listener).accept(this);
    }
}
