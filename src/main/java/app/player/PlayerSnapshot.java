/*
 * Immutable pair of playback state and play-when-ready flag, set once in the constructor and
 * shared unchanged with listeners.
 */
package app.player;

// Player state snapshot sent to listeners.
public class PlayerSnapshot {
    public final int playbackState;
    public final boolean playWhenReady;

    public PlayerSnapshot(int playbackState, boolean playWhenReady) {
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
    }
}
