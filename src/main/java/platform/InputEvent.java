package platform;

// Queued platform input event.
public class InputEvent {
    public long timestamp;
}
