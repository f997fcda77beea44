package app.editing;

import androidx.media3.common.util.ListenerSet;

// A transformer seen from its frame pipeline: queue holds its listeners.
public class FrameSource implements app.codec.CompressionSink {
    public final ListenerSet queue = new ListenerSet();
}
