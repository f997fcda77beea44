/*
 * Holds one shared PendingFuture wrapping a CompletableFuture already completed with null.
 */
package app.futureutil;

import app.core.PendingFuture;

import java.util.concurrent.CompletableFuture;

public final class ImmediateFutures {
    public static final PendingFuture COMPLETED = new PendingFuture(CompletableFuture.completedFuture(null));
}
