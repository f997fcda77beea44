/*
 * After each insert LinkedHashMap calls removeEldestEntry. Once size exceeds capacity the eldest
 * entry goes, which is the least recently used with accessOrder true and otherwise the first
 * inserted.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

// LinkedHashMap evicting the eldest entry beyond capacity.
public class LruMap extends LinkedHashMap<Object, Object> {
    public final int capacity;

    public LruMap(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > capacity;
    }
}
