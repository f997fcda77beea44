/*
 * Guards LinkedHashMap.put: a null key always throws NullPointerException. A null value also
 * throws unless the map was built with allowNullValues. Otherwise put returns the previous value
 * for the key.
 */
package app.util;

import java.util.LinkedHashMap;

// Insertion-ordered map without null keys; null values only when allowed.
public class OrderedMap extends LinkedHashMap<Object, Object> {
    public final boolean allowNullValues;

    public OrderedMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public Object put(Object key, Object value) {
        if (key == null) throw new NullPointerException("key == null");
        if (value == null && !allowNullValues) throw new NullPointerException("value == null");
        return super.put(key, value);
    }
}
