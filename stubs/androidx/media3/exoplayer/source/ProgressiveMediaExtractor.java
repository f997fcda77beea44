// Stand-in for androidx.media3.exoplayer.source.ProgressiveMediaExtractor.
package androidx.media3.exoplayer.source;

public interface ProgressiveMediaExtractor {
    /**
     * Factory declares nothing.
     */
    interface Factory {
    }
}
