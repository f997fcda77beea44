/*
 * Bounded cache over an access-ordered LinkedHashMap that drops its least recently used entry once
 * its size exceeds maxSize.
 */
package core;

import java.util.LinkedHashMap;
import java.util.Map;

// LRU cache holding at most maxSize entries.
public class LruMap {
    public final long maxSize;
    public final LinkedHashMap map;

    public LruMap(long maxSize) {
        this.maxSize = maxSize;
        // true selects access order, so get counts as use: with maxSize 2, putting a and b,
        // getting a, then putting c evicts b.
        this.map = new LinkedHashMap(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > LruMap.this.maxSize;
            }
        };
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public Object put(Object key, Object value) {
        return map.put(key, value);
    }
}
