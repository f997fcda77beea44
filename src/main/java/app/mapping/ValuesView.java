/*
 * Presents a map's values as a collection by walking the map's entry set, so iteration, removal
 * and size all go straight to the map.
 */
package app.mapping;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

// Values of a ValueMappedMap, transformed on the fly.
public class ValuesView extends AbstractCollection {
    public final ValueMappedMap map;

    public ValuesView(ValueMappedMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        Iterator entries = map.entrySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                // Each value comes from the entry itself, so the value is produced by the map's
                // entries and not stored here.
                return ((Map.Entry) entries.next()).getValue();
            }

            @Override
            public void remove() {
                // Under the Map entry-set contract, removing through this iterator drops the whole
                // mapping from the map.
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }
}
