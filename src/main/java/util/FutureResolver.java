package util;

import java.util.concurrent.CompletableFuture;

public final class FutureResolver {
    public static <T> CompletableFuture<T> immediate(T value) {
        return CompletableFuture.completedFuture(value);
    }
}
