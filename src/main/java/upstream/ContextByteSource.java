package upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

// Opens file/content/android.resource uris through the context, others through the upstream source.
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
        if (scheme == null || "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            return context.getContentResolver().openInputStream(scheme == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri);
        }
        return upstream.open(uri);
    }
}
