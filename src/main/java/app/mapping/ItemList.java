/*
 * An EventList built from a copy of a source collection, so its count and size fields start at the
 * source length.
 */
package app.mapping;

import java.util.Arrays;
import java.util.Collection;

public class ItemList extends EventList {
    public ItemList(Collection<?> source) {
        super(source);
    }

    // Copies a collection or an array; null gives an empty list.
    public static ItemList copyOf(Object source) {
        if (source == null) return new ItemList(java.util.Collections.emptyList());
        if (source instanceof Collection) return new ItemList((Collection<?>) source);
        // Arrays of primitives are not Object[], so an int[] reaches the exception.
        if (source instanceof Object[]) return new ItemList(Arrays.asList((Object[]) source));
        throw new IllegalArgumentException("not a collection: " + source.getClass());
    }
}
