// Stand-in for media3 MediaMetadata: the artwork's bytes and URI.
package androidx.media3.common;

public class MediaMetadata {
    public byte[] artworkData;
    public android.net.Uri artworkUri;
}
