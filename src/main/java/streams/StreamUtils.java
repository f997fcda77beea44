package streams;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/** Kotlin TextStreamsKt.readText. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readText(Reader reader) throws IOException {
        StringWriter out = new StringWriter();
        char[] buf = new char[8192];
        for (int n; (n = reader.read(buf)) >= 0; ) out.write(buf, 0, n);
        return out.toString();
    }
}
