package errors;

// A quality value with no branch (Kotlin NoWhenBranchMatchedException).
public class UnsupportedQualityException extends RuntimeException {
    public UnsupportedQualityException() {
        super("Unsupported video quality");
    }
}
