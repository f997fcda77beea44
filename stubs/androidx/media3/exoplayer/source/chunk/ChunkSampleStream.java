// Stand-in for androidx.media3.exoplayer.source.chunk.ChunkSampleStream.
package androidx.media3.exoplayer.source.chunk;

import java.util.List;

public class ChunkSampleStream {
    /**
     * media3 holds these as int[].
     */
    public List embeddedTrackTypes;

    public ChunkSampleStream(List embeddedTrackTypes) {
        this.embeddedTrackTypes = embeddedTrackTypes;
    }
}
