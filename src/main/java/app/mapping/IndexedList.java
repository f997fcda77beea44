/*
 * A plain array holder, not a List, whose size is fixed from the array length.
 */
package app.mapping;

// Fixed list with a public size.
public class IndexedList {
    public final int size;
    public final Object[] items;

    public IndexedList(Object[] items) {
        this.items = items;
        this.size = items.length;
    }

    public static IndexedList of(Object... items) {
        return new IndexedList(items.clone());
    }

    public Object get(int index) {
        // Example: with size 3, get(3) throws "index 3 size 3".
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " size " + size);
        }
        return items[index];
    }
}
