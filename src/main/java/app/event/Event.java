package app.event;

// Video size event.
public class Event {
    public final int width;
    public final int height;

    public Event(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
