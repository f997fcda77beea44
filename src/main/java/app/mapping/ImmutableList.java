/*
 * A list backed by a fixed Object array, whose mutators inherited from AbstractList throw
 * UnsupportedOperationException. of copies the varargs array, the constructor keeps the given
 * array, and copyOf returns an ImmutableList argument itself.
 */
package app.mapping;

import java.util.AbstractList;
import java.util.Collection;

// Unmodifiable list.
public class ImmutableList extends AbstractList<Object> {
    public final Object[] items;

    public ImmutableList(Object[] items) {
        this.items = items;
    }

    public static ImmutableList of(Object... items) {
        return new ImmutableList(items.clone());
    }

    public static ImmutableList copyOf(Collection<?> items) {
        return items instanceof ImmutableList ? (ImmutableList) items : new ImmutableList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
