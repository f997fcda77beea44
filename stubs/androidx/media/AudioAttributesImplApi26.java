// Stand-in for androidx.media.AudioAttributesImplApi26.
package androidx.media;

import android.media.AudioAttributes;

public class AudioAttributesImplApi26 extends AudioAttributesImplApi21 {
    public AudioAttributesImplApi26(AudioAttributes attributes) {
        super(attributes);
    }
}
