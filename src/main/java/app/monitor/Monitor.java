package app.monitor;

// Decoder counters; the object is also the lock taken while they change.
public class Monitor {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
