package future;

import java.util.concurrent.CompletableFuture;

// CallbackToFutureAdapter.Completer: resolves the future it was made for, once.
public class ResultCompleter {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    /**
     * Each setter returns false once the future is already settled, so only the first of complete,
     * setException or setCancelled has effect.
     */
    public boolean complete(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }

    /**
     * The interrupt flag has no effect on a CompletableFuture.
     */
    public boolean setCancelled() {
        return future.cancel(true);
    }
}
