// Stand-in for media3 MediaMetadata (obfuscated fields: k artworkData, m artworkUri).
package androidx.media3.common;

public class MediaMetadata {
    public byte[] k;
    public android.net.Uri m;
}
