// Stand-in for an R8-renamed kotlinx CompletableDeferred (j0 = completeExceptionally).
package F8;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public class p_2<T> {
    public final CompletableDeferred<T> deferred = CompletableDeferredKt.CompletableDeferred(null);

    public boolean j0(Throwable error) {
        return deferred.completeExceptionally(error);
    }

    public boolean complete(T value) {
        return deferred.complete(value);
    }
}
