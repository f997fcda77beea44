// Stand-in for media3's AudioTrack output: shared release executor (r lock, s executor, t pending releases).
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public class AudioTrackAudioOutput {
    public static final Object r = new Object();
    public static ExecutorService s;
    public static int t;

    public interface Listener {
        default void onReleased() {}
    }
}
