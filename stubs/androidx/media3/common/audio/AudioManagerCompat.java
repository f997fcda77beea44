// Stand-in for androidx.media3.common.audio.AudioManagerCompat.
package androidx.media3.common.audio;

import android.media.AudioManager;

public final class AudioManagerCompat {
    /**
     * This stays null until something sets it, while media3 keeps it private and creates it from a
     * context on request.
     */
    public static AudioManager audioManager;
}
