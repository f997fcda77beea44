package lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Kotlin CollectionsKt.toList. */
public final class ListHelper {
    private ListHelper() {
    }

    public static <T> List<T> toList(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
