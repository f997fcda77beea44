package compression;

// Receives the outcome of a compression.
public interface CompressionCallback {
    void onError(String message);

    void onSuccess(CompressionResult result);

    default void onProgress(double percent) {
    }
}
