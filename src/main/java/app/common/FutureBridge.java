/*
 * Creates a completer and wraps its future, lets the resolver start work with that completer, and
 * keeps the resolver's return value as the tag.
 */
package app.common;

import app.core.PendingFuture;
import app.futures.Callback;
import app.futures.CompleterResolver;

// CallbackToFutureAdapter.getFuture: hands a completer to the resolver, returns its future.
public final class FutureBridge {
    public static PendingFuture create(CompleterResolver resolver) {
        Callback completer = new Callback();
        PendingFuture future = new PendingFuture(completer.future);
        try {
            future.tag = resolver.describeCompletion(completer);
        } catch (Exception e) {
            // A resolver that throws fails the future instead of propagating, so the caller still
            // gets a future back.
            completer.setException(e);
        }
        return future;
    }
}
