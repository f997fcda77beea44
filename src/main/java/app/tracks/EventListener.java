package app.tracks;

/** Media source event listener. */
public interface EventListener {
    void onEvent(Object windowIndex, Format2 periodId, ValueHolder value);
}
