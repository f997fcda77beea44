// Stand-in for androidx.media3.datasource.DataSourceBitmapLoader: decodes synchronously into completed futures.
package androidx.media3.datasource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class DataSourceBitmapLoader implements androidx.media3.common.util.BitmapLoader {
    public final Context context;

    public DataSourceBitmapLoader(Context context) {
        this.context = context;
    }

    public boolean supportsMimeType(String mimeType) {
        // Any image/ type passes here, while media3 accepts only the types that BitmapFactory can
        // decode.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public futures.FutureValue decodeBitmap(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? new futures.FutureValue(null, new IllegalArgumentException("Could not decode image data"))
                : new futures.FutureValue(bitmap, null);
    }

    public futures.FutureValue loadBitmap(Uri uri) {
        // Only content, file and android.resource URIs open through the content resolver here,
        // while media3 reads through a data source that also takes network URIs.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? new futures.FutureValue(null, new IllegalArgumentException("Could not decode image data"))
                    : new futures.FutureValue(bitmap, null);
        } catch (Exception e) {
            return new futures.FutureValue(null, e);
        }
    }

    // Artwork bytes first, then the artwork uri; null when the metadata has neither.
    public futures.FutureValue loadBitmapFromMetadata(androidx.media3.common.MediaMetadata metadata) {
        if (metadata.artworkData != null) {
            return decodeBitmap(metadata.artworkData);
        }
        return metadata.artworkUri != null ? loadBitmap(metadata.artworkUri) : null;
    }
}
