package app.codec;

// A transformer whose listeners get export events.
public interface CompressionSink {
}
