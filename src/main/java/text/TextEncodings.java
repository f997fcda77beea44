package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Kotlin Charsets. */
public final class TextEncodings {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private TextEncodings() {
    }
}
