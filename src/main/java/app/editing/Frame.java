package app.editing;

// Fallback event: the requested and the applied export settings.
public class Frame implements app.codec.CodecEvent {
    public final Object requested;
    public final Object applied;

    public Frame(Object requested, Object applied) {
        this.requested = requested;
        this.applied = applied;
    }
}
