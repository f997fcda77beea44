package app.config;

import app.bridge.DispatchAdapter;
import app.event.Event;
import app.events.EventFlag;

// Video size changed: Player.Listeners receive the size (DispatchAdapter's video-size event).
public class ConfigEvent implements EventFlag {
    public final Event event;

    public ConfigEvent(Event event) {
        this.event = event;
    }

    @Override
    public void dispatchTo(Object listener) {
        new DispatchAdapter(1, event).invoke(listener);
    }
}
