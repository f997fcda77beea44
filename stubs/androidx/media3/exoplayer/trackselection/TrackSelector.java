// Stand-in for androidx.media3.exoplayer.trackselection.TrackSelector.
package androidx.media3.exoplayer.trackselection;

/**
 * media3: abstract class.
 */
public interface TrackSelector {
    interface Factory {
    }
}
