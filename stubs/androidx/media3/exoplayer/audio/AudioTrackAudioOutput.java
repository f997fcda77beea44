// Stand-in for media3's AudioTrack output: shared release executor.
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public class AudioTrackAudioOutput {
    public static final Object releaseExecutorLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;

    public interface Listener {
        default void onReleased() {}
    }
}
