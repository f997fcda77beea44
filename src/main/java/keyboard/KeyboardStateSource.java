package keyboard;

// Keyboard channel handler slot: the pending event batch (null when none).
public class KeyboardStateSource {
    public Object pendingEvents;
}
