package app.data;

import android.net.Uri;

/** Describes the data to open. */
public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
