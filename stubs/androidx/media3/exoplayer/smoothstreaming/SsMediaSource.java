// Stand-in for media3 SsMediaSource: J0 = minimum manifest refresh period, z() = startLoadingManifest.
package androidx.media3.exoplayer.smoothstreaming;

import android.os.SystemClock;

public class SsMediaSource {
    public static final int J0 = 5000;
    public int manifestLoads;
    public long manifestLoadStartMs;

    public void z() {
        manifestLoads++;
        manifestLoadStartMs = SystemClock.elapsedRealtime();
    }
}
