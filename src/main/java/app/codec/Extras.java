package app.codec;

import android.media.metrics.EditingEndedEvent;

/** Optional fields of the ended event. */
public final class Extras {
    /** The value read through Compressor.readExtra (progress state 2 = available): the final progress percent. */
    public static void setSdkVersion(EditingEndedEvent.Builder builder, int value) {
        builder.setFinalProgressPercent(value);
    }
}
