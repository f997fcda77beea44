package app.events;

// media3 ListenerSet.Event: one event delivered to one listener.
public interface EventFlag {
    void dispatchTo(Object listener);
}
