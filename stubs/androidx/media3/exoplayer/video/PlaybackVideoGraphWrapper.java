// Stand-in for media3 PlaybackVideoGraphWrapper: u = pending flush count.
package androidx.media3.exoplayer.video;

public class PlaybackVideoGraphWrapper {
    public int u;
}
