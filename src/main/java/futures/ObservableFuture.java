/*
 * Future that also accepts listener runnables together with the executor that runs them.
 */
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
