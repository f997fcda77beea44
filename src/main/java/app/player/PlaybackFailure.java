package app.player;

// Playback error raised while handling a player message.
public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
