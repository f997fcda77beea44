// Stand-in for androidx.media3.common.Metadata.
package androidx.media3.common;

public final class Metadata {
    public final Object[] entries;

    /**
     * Takes any objects as entries, where media3 accepts only Metadata.Entry values.
     */
    public Metadata(Object... entries) {
        this.entries = entries;
    }
}
