// Stand-in for androidx.media3.exoplayer.analytics.MediaMetricsListener.
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackSession;

public class MediaMetricsListener {
    public PlaybackSession playbackSession;
    public androidx.media3.common.PlaybackException pendingPlayerError;
    public int ioErrorType;
    public int droppedFrames;
    public int playedFrames;

    /**
     * Media3's constructor is private and also takes a Context.
     */
    public MediaMetricsListener(PlaybackSession session) {
        this.playbackSession = session;
    }
}
