package streams;

import java.io.Closeable;

/** Kotlin CloseableKt.closeFinally: closes, adding a close failure to the pending throwable. */
public final class CloseableHelper {
    private CloseableHelper() {
    }

    public static void closeFinally(Closeable c, Throwable cause) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            if (cause == null) throw new RuntimeException(t);
            cause.addSuppressed(t);
        }
    }
}
