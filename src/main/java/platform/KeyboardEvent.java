package platform;

import java.util.Map;

// Keyboard event carrying the pressed-key state (physical to logical key).
public class KeyboardEvent extends InputEvent {
    public Map keyState;

    public KeyboardEvent(Map keyState) {
        this.keyState = keyState;
    }
}
