package app.listeners;

import app.events.EventFlag;

// A media3 listener set seen through sendEvent: queue one event and flush it.
public class ListenerSet2 {
    public final app.events.ListenerSet2 set;

    public ListenerSet2(app.events.ListenerSet2 set) {
        this.set = set;
    }

    public void sendEvent(int eventFlag, Object event) {
        set.queueEventAndFlush(eventFlag, (EventFlag) event);
    }
}
