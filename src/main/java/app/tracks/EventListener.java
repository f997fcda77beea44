package app.tracks;

/** Media source event listener. */
public interface EventListener {
    void onEvent(Object windowIndex, MediaPeriodId periodId, ValueHolder value);
}
