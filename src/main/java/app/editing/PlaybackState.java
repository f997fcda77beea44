package app.editing;

// Muxer state: 1 = ready for the first export, 2 = in use.
public class PlaybackState {
    public static long defaultTime = -9223372036854775807L;
    public int state = 1;
}
