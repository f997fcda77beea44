/*
 * Runnable that reports 100 percent progress to a compression callback when its kind is 0; any
 * other kind does nothing.
 */
package compression;

// Posted callback; kind 0 reports that encoding finished (progress 100).
public class CallbackStartRunnable implements Runnable {
    public final CompressionCallback callback;
    public final int kind;

    public CallbackStartRunnable(CompressionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callback.onProgress(100.0);
        }
    }
}
