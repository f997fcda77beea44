// Stand-in for androidx.media3.common.util.BitmapLoader (futures are futures.FutureValue here).
package androidx.media3.common.util;

public interface BitmapLoader {
    boolean supportsMimeType(String mimeType);

    futures.FutureValue decodeBitmap(byte[] data);

    futures.FutureValue loadBitmap(android.net.Uri uri);

    futures.FutureValue loadBitmapFromMetadata(androidx.media3.common.MediaMetadata metadata);
}
