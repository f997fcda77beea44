package upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

// Data source: opens the bytes behind a uri.
public interface ByteSource {
    InputStream open(Uri uri) throws IOException;
}
