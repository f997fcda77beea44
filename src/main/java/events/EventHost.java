package events;

// Host of an event dispatcher.
public class EventHost {
    // Dispatches a named event to its listeners.
    public interface Dispatcher {
        void dispatch(Object source, String name, Object arg1, Object arg2, int flags);
    }

    public Dispatcher dispatcher;

    public EventHost(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
