// Stand-in for androidx.media3.exoplayer.analytics.MediaMetricsListener (R8 field names).
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackSession;

public class MediaMetricsListener {
    public PlaybackSession d;
    public androidx.media3.common.PlaybackException o;
    public int w;
    public int y;
    public int z;

    public MediaMetricsListener(PlaybackSession session) {
        this.d = session;
    }
}
