/*
 * Wraps a CompletableFuture, forwarding get, isDone, isCancelled and cancel to it, and adds
 * listeners that run on the given executor after any completion.
 */
package app.core;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

// Listenable future over a CompletableFuture; tag is the resolver's description.
public class PendingFuture {
    public final CompletableFuture<Object> future;
    public Object tag;

    public PendingFuture(CompletableFuture<Object> future) {
        this.future = future;
    }

    public void addListener(Runnable listener, Executor executor) {
        // whenComplete fires on a value, an exception or a cancel, so the listener runs whichever
        // way the future ends.
        future.whenComplete((value, error) -> executor.execute(listener));
    }

    public Object get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public boolean isDone() {
        return future.isDone();
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }

    public boolean cancel(boolean interrupt) {
        return future.cancel(interrupt);
    }

    @Override
    public String toString() {
        // Shows the tag when set, otherwise done or pending, so an untagged finished future prints
        // as PendingFuture@ followed by its hash and [done].
        return "PendingFuture@" + Integer.toHexString(hashCode()) + "[" + (tag != null ? tag : future.isDone() ? "done" : "pending") + "]";
    }
}
