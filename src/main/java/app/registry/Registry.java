/*
 * Insertion-ordered entries by key, registered under the lock object.
 */
package app.registry;

import java.util.LinkedHashMap;

// Entries by key, guarded by lock.
public class Registry {
    public final Object lock = new Object();
    public final LinkedHashMap<EntryKey, Entry> entries = new LinkedHashMap<>();

    public void register(Entry entry) {
        synchronized (lock) {
            // EntryKey does not override equals, so only the same key instance replaces an entry,
            // which then keeps its original position.
            entries.put(entry.key, entry);
        }
    }

    public void refresh(Entry entry) {
        entry.version++;
    }
}
