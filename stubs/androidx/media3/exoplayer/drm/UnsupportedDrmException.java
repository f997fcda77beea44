// Stand-in for androidx.media3.exoplayer.drm.UnsupportedDrmException.
package androidx.media3.exoplayer.drm;

public class UnsupportedDrmException extends Exception {
    /**
     * No reason code is carried here, while media3's constructors take one.
     */
    public UnsupportedDrmException(Exception cause) {
        super(cause);
    }
}
