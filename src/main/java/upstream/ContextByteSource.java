/*
 * Implements ByteSource as a decorator. open checks the scheme in a fixed order and returns a
 * stream from the ContentResolver, from the AssetManager or from an in-memory byte array. Only
 * schemes that match none of these go to the wrapped upstream source.
 */
package upstream;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// Opens file/content/android.resource uris through the context, asset: from the app's assets, data: from the uri
// itself, others through the upstream source.
public class ContextByteSource implements ByteSource {
    public final Context context;
    public final ByteSource upstream;

    public ContextByteSource(Context context, ByteSource upstream) {
        this.context = context;
        this.upstream = upstream;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A null scheme means a bare path such as /sdcard/a.png; it is turned into a file uri so
        // the resolver can open it.
        if (scheme == null || "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            return context.getContentResolver().openInputStream(scheme == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri);
        }
        if ("asset".equals(scheme)) {
            String path = uri.getPath();
            return context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        }
        if ("data".equals(scheme)) {
            // data:[type][;base64],payload
            String data = uri.toString();
            // Without a comma, indexOf returns -1, so the payload is the whole string and
            // substring(0, -1) throws StringIndexOutOfBoundsException.
            int comma = data.indexOf(',');
            String payload = data.substring(comma + 1);
            // Only a header ending in ;base64 is Base64-decoded; any other payload is
            // percent-decoded and then encoded as UTF-8, so data:,a%20b yields the bytes of "a b".
            return new ByteArrayInputStream(data.substring(0, comma).endsWith(";base64") ? Base64.decode(payload, Base64.DEFAULT) : Uri.decode(payload).getBytes(StandardCharsets.UTF_8));
        }
        return upstream.open(uri);
    }
}
