// Stand-in for androidx.media.AudioAttributesCompat.
package androidx.media;

import java.util.Objects;

public class AudioAttributesCompat {
    public AudioAttributesImpl mImpl;

    public AudioAttributesCompat(int unused) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioAttributesCompat && Objects.equals(mImpl, ((AudioAttributesCompat) o).mImpl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mImpl);
    }
}
