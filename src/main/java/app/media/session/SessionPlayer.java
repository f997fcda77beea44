/*
 * Plain in-memory player whose methods only change fields; the state starts at 1, and stop returns
 * it there.
 */
package app.media.session;

// Player wrapper the session drives: item index, position and state.
public class SessionPlayer {
    public int playbackState = 1;
    public boolean playWhenReady;
    public int mediaItemIndex;
    public int mediaItemCount;
    public long positionMs;

    public void stop() {
        playbackState = 1;
    }

    public void pause() {
        playWhenReady = false;
    }

    public void play() {
        playWhenReady = true;
    }

    public void prepare() {
        if (playbackState == 1) {
            // Prepare acts only from state 1: an empty playlist (count 0) moves to 4 and any other
            // to 2, while other states stay untouched.
            playbackState = mediaItemCount == 0 ? 4 : 2;
        }
    }

    public void seekToDefaultPosition() {
        positionMs = 0;
    }

    public void seekToPreviousMediaItem() {
        if (mediaItemIndex > 0) {
            mediaItemIndex--;
        }
        // The position resets even at index 0, so going back from the first item rewinds it.
        positionMs = 0;
    }

    public void seekToNextMediaItem() {
        // With count 3 at index 2 nothing changes, position included; with count 0 the bound is
        // -1, so it never advances.
        if (mediaItemIndex < mediaItemCount - 1) {
            mediaItemIndex++;
            positionMs = 0;
        }
    }

    // Past 3 s restarts the item, else goes to the previous one.
    public void seekToPrevious() {
        if (positionMs > 3000) {
            positionMs = 0;
        } else {
            seekToPreviousMediaItem();
        }
    }
}
