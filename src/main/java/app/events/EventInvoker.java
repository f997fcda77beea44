package app.events;

// media3 IterationFinishedEvent: told which event flags a listener received in one iteration.
public interface EventInvoker {
    void invoke(Object listener, Object flags);
}
