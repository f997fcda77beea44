/*
 * Links a PendingFuture to a ResultCompleter: a listener on the given executor copies the source's
 * outcome, and optionally the completer's cancellation flows back.
 */
package app.futureutil;

import app.core.PendingFuture;
import future.ResultCompleter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FuturePropagation {
    // Copies the outcome of source into completer; cancelling the completer's future cancels
    // source only when propagateCancellation is set.
    public static void propagate(boolean propagateCancellation, PendingFuture source, ResultCompleter completer, Executor executor) {
        source.addListener(() -> {
            try {
                // A value completes the completer and cancellation cancels it. An
                // ExecutionException passes on its cause rather than the wrapper, and an
                // interruption passes on the InterruptedException itself.
                completer.complete(source.future.get());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancellation) {
            completer.future.whenComplete((v, t) -> {
                // whenComplete fires on any outcome, so this check limits it to cancellation.
                if (completer.future.isCancelled()) {
                    source.cancel(false);
                }
            });
        }
    }
}
