// Stand-in for media3 PlaybackVideoGraphWrapper.
package androidx.media3.exoplayer.video;

public class PlaybackVideoGraphWrapper {
    public int pendingFlushCount;
}
