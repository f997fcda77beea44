/*
 * A future fixed at construction: it is done from the start and cannot be cancelled. get either
 * returns the value or rethrows the stored failure.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

// Already-completed future of a bitmap load: holds the value or the failure.
public class FutureValue implements Future {
    public final Object value;
    public final Throwable failure;

    public FutureValue(Object value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    /**
     * Always refuses, since the result already exists.
     */
    public boolean cancel(boolean interrupt) { return false; }

    public boolean isCancelled() { return false; }

    public boolean isDone() { return true; }

    public Object get() throws ExecutionException {
        // A non-null failure wins over value and is wrapped in ExecutionException, as Future.get
        // reports task failures.
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        // The timeout is ignored because the result never has to be waited for.
        return get();
    }
}
