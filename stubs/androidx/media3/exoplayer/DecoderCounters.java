// Stand-in for androidx.media3.exoplayer.DecoderCounters (R8: g dropped, e rendered buffers).
package androidx.media3.exoplayer;

public class DecoderCounters {
    public int e;
    public int g;
}
