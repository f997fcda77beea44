package app.media.source;

// A media source (type only).
public interface MediaSource {
}
