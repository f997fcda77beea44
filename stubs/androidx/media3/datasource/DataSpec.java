// Stand-in for androidx.media3.datasource.DataSpec.
package androidx.media3.datasource;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;
    public final String key;

    public DataSpec(Uri uri, String key) {
        this.uri = uri;
        this.key = key;
    }
}
