package app.keyevents;

// Pending key event: the callback told whether the framework handled it.
public class KeyEventResponder {
    public Object callback;

    public KeyEventResponder(Object callback) {
        this.callback = callback;
    }
}
