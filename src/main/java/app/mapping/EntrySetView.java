/*
 * Presents the entries of the map's backing map, each wrapped with the map's transformer, as a
 * live set.
 */
package app.mapping;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

// Entry set of a ValueMappedMap (kind 1): backing entries seen through the transformer.
public class EntrySetView extends AbstractSet {
    public final ValueMappedMap map;
    public final int kind;

    public EntrySetView(ValueMappedMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // Iteration follows the backing map directly, so each next builds a new TransformedEntry
        // and remove deletes from the backing map.
        Iterator backing = map.map.entrySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return backing.hasNext();
            }

            @Override
            public Object next() {
                return new TransformedEntry((Map.Entry) backing.next(), map.transformer);
            }

            @Override
            public void remove() {
                backing.remove();
            }
        };
    }

    @Override
    public int size() {
        // size and clear go to the ValueMappedMap itself, not to the backing map.
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }
}
