// Stand-in for androidx.media.AudioAttributesImplApi21 (wraps platform AudioAttributes).
package androidx.media;

import android.media.AudioAttributes;

import java.util.Objects;

public class AudioAttributesImplApi21 implements AudioAttributesImpl {
    public final AudioAttributes attributes;

    public AudioAttributesImplApi21(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    @Override
    public Object getAudioAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioAttributesImplApi21 && Objects.equals(attributes, ((AudioAttributesImplApi21) o).attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(attributes);
    }
}
