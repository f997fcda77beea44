/*
 * Opens an InputStream for a model that is a Uri, or for anything whose string form parses as one;
 * the stream is returned open for the caller to read and close.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Uri loader: opens the model Uri through the content resolver. */
public class DefaultFetcher implements PositionInfo {
    public final Context context;
    public final int kind;

    public DefaultFetcher(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object load(Object model) throws IOException {
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(String.valueOf(model));
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream from the resolver becomes an IOException.
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        return in;
    }
}
