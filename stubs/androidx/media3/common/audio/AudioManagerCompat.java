// Stand-in for androidx.media3.common.audio.AudioManagerCompat (R8 name a = the cached AudioManager).
package androidx.media3.common.audio;

import android.media.AudioManager;

public final class AudioManagerCompat {
    public static AudioManager a;
}
