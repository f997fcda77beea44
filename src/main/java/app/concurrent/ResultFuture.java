/*
 * CompletableFuture exposed as a ListenableFuture; listeners run on their executor after any
 * completion, whether by value, exception or cancel, because whenComplete fires in all three
 * cases.
 */
package app.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

// Settable future with listeners.
public class ResultFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    public boolean set(V value) {
        return complete(value);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((v, e) -> executor.execute(listener));
    }
}
