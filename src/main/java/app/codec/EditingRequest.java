package app.codec;

// Export failure (media3 ExportException): a message, cause, error code and optional codec info.
public class EditingRequest extends Exception {
    public final int code;
    public final Object codecInfo;

    public EditingRequest(String message, Throwable cause, int code, Object codecInfo) {
        super(message, cause);
        this.code = code;
        this.codecInfo = codecInfo;
    }

    // Wraps an unexpected failure with the given code; an EditingRequest is kept as it is.
    public static EditingRequest wrap(Throwable cause, int code) {
        if (cause instanceof EditingRequest) return (EditingRequest) cause;
        return new EditingRequest("Unexpected runtime error", cause, code, null);
    }
}
