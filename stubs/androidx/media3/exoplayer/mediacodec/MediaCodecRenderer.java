// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecRenderer (R8 names N0, S).
package androidx.media3.exoplayer.mediacodec;

import androidx.media3.exoplayer.FormatHolder;
import java.util.concurrent.atomic.AtomicReference;

public class MediaCodecRenderer {
    // Latest output format.
    public final AtomicReference<Object> N0 = new AtomicReference<>();
    // Current input format.
    public Object inputFormat;

    // Picks the format the holder carries, else keeps the current one.
    public Object S(FormatHolder holder, Object current, int flags) {
        return holder.format != null ? holder.format : current;
    }
}
