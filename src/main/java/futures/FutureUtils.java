/*
 * Builds futures that are already done when created, typed as PendingResult.
 */
package futures;

import concurrent.PendingResult;

import java.util.concurrent.CompletableFuture;

// Future helpers (CameraX Futures).
public final class FutureUtils {
    // An already-completed future.
    public static class Done extends CompletableFuture<Object> implements PendingResult {
    }

    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private FutureUtils() {}

    public static PendingResult immediate(Object value) {
        // The future is completed before it is returned, so get returns at once.
        Done done = new Done();
        done.complete(value);
        return done;
    }
}
