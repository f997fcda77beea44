// Stand-in for androidx.media3.exoplayer.source.chunk.ChunkSampleStream (R8 field a = embedded track types).
package androidx.media3.exoplayer.source.chunk;

import java.util.List;

public class ChunkSampleStream {
    public List a;

    public ChunkSampleStream(List a) {
        this.a = a;
    }
}
