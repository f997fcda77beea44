package app.bridge;

import java.util.ArrayDeque;

// Thread-safe pool: reuses released items up to size, creates new ones when empty.
public class DigestPool {
    public final int size;
    public final factories.PoolItemFactory factory;
    public final ArrayDeque items = new ArrayDeque();

    public DigestPool(int size, factories.PoolItemFactory factory) {
        this.size = size;
        this.factory = factory;
    }

    public synchronized Object acquire() {
        Object item = items.poll();
        return item != null ? item : factory.create();
    }

    public synchronized void release(Object item) {
        if (items.size() < size) {
            items.push(item);
        }
    }
}
