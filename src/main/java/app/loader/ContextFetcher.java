/*
 * Loads a resource for a model that is either a resource Uri or an Integer id. The id is resolved
 * first, then opened through the source, which is either a Fetchable or another PositionInfo.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

/** Resource loader: a Fetchable opens resource ids; any other source loader gets ids parsed from resource Uris. */
public class ContextFetcher implements PositionInfo {
    public final Context context;
    public final Object source;

    public ContextFetcher(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public Object load(Object model) throws IOException {
        int id = model instanceof Uri ? resourceId((Uri) model) : (Integer) model;
        if (source instanceof Fetchable) {
            return ((Fetchable) source).openRawResource(context.getTheme(), context.getResources(), id);
        }
        return ((PositionInfo) source).load(id);
    }

    // android.resource://pkg/<id> or android.resource://pkg/<type>/<name>.
    int resourceId(Uri uri) throws IOException {
        List<String> parts = uri.getPathSegments();
        if (parts.size() == 1) {
            return Integer.parseInt(parts.get(0));
        }
        if (parts.size() == 2) {
            int id = context.getResources().getIdentifier(parts.get(1), parts.get(0), uri.getAuthority());
            if (id != 0) {
                return id;
            }
        }
        throw new IOException("Unknown resource uri " + uri);
    }
}
