// Stand-in for androidx.media3.exoplayer.DecoderCounters.
package androidx.media3.exoplayer;

public class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
