package upstream;

import android.net.Uri;

import java.io.IOException;

// Parses a loaded stream (media3 ParsingLoadable.Parser).
public interface StreamParser {
    Object parseXmlFromUri(Uri uri, SourceInputStream stream) throws IOException;
}
