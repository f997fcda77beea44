/*
 * Checked IOException for content that cannot be parsed; create is a static factory equivalent to
 * the constructor, carrying both message and cause.
 */
package errors;

import java.io.IOException;

// Malformed media content (media3 ParserException).
public class MalformedContentException extends IOException {
    public MalformedContentException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedContentException create(String message, Throwable cause) {
        return new MalformedContentException(message, cause);
    }
}
