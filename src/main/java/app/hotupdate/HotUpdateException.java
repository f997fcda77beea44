package app.hotupdate;

/** A hot-update failure with a code shown to Dart. */
public class HotUpdateException extends RuntimeException {
    public final String code;

    public HotUpdateException(String code, String message) {
        super(message);
        this.code = code;
    }
}
