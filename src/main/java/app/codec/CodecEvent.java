package app.codec;

// An export event carried to transformer listeners.
public interface CodecEvent {
}
