package app.support;

import app.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/** Gets a future's value without being interrupted (Guava getUninterruptibly role). */
public final class FutureResolver {
    public static Object resolve(ListenableFuture future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
