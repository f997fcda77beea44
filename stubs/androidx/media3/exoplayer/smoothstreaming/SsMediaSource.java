// Stand-in for media3 SsMediaSource.
package androidx.media3.exoplayer.smoothstreaming;

import android.os.SystemClock;

public class SsMediaSource {
    public static final int MINIMUM_MANIFEST_REFRESH_PERIOD_MS = 5000;
    public int manifestLoads;
    public long manifestLoadStartMs;

    /**
     * Counts and timestamps only; no manifest is loaded.
     */
    public void startLoadingManifest() {
        manifestLoads++;
        manifestLoadStartMs = SystemClock.elapsedRealtime();
    }
}
