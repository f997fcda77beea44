package app.collections;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Kotlin setOf(vararg). */
public final class MediaControllerProxy {
    private MediaControllerProxy() {
    }

    @SafeVarargs
    public static <T> Set<T> of(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }
}
