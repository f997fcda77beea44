/*
 * Presents a backing map whose values pass through a transformer, given the key, on every read and
 * removal. Keys, size, clear and containment go straight to the backing map, and the entry and
 * value views are built on this map so they see transformed values.
 */
package app.mapping;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ValueMappedMap extends AbstractMap {

    public final Map map;
    public final ValueTransformer transformer;

    public ValueMappedMap(Map map, ValueTransformer transformer) {
        Objects.requireNonNull(map);
        this.map = map;
        this.transformer = transformer;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // The entry view is built with kind 1 and reads through this map.
        return new EntrySetView(this, 1);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Object value = this.map.get(obj);
        // The containsKey check tells a stored null apart from a missing key: a stored null is
        // still transformed, while a missing key returns null without calling the transformer.
        if (value != null || this.map.containsKey(obj)) {
            return this.transformer.transform(obj, value);
        }
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        return this.map.keySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        if (this.map.containsKey(obj)) {
            // Only a present key is removed, and its old value is transformed before being
            // returned.
            return this.transformer.transform(obj, this.map.remove(obj));
        }
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.map.size();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        return new ValuesView(this);
    }
}
