package app.config;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import app.event.Event;

// Video size changed: Consumer listeners receive the size.
public class ConfigEvent implements ListenerSet.Event<Object> {
    public final Event event;

    public ConfigEvent(Event event) {
        this.event = event;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof Consumer) ((Consumer) listener).accept(event);
    }
}
