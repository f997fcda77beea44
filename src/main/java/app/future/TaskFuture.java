/*
 * A CompletableFuture subtype that adds no members of its own.
 */
package app.future;

import java.util.concurrent.CompletableFuture;

public class TaskFuture<V> extends CompletableFuture<V> {
}
