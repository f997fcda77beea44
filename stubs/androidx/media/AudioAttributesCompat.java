// Stand-in for androidx.media.AudioAttributesCompat (obf: field a = impl, static b read at class init).
package androidx.media;

import java.util.Objects;

public class AudioAttributesCompat {
    public static int b = 0;
    public AudioAttributesImpl a;

    public AudioAttributesCompat(int unused) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioAttributesCompat && Objects.equals(a, ((AudioAttributesCompat) o).a);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a);
    }
}
