package app.listeners;

import app.events.EventFlag;

// A media3 listener set seen through sendEvent: queue one event and flush it.
public class EventSender {
    public final app.events.ListenerSet set;

    public EventSender(app.events.ListenerSet set) {
        this.set = set;
    }

    public void sendEvent(int eventFlag, Object event) {
        set.queueEventAndFlush(eventFlag, (EventFlag) event);
    }
}
