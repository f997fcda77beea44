package app.player;

import android.os.Looper;

// The player's internal playback thread.
public class PlaybackLoop {
    public final Looper looper;

    public PlaybackLoop(Looper looper) {
        this.looper = looper;
    }
}
