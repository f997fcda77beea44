package collections;

import java.util.HashMap;

// Map keyed by int (ArrayMap<Integer, V>).
public class IntMap extends HashMap<Integer, Object> {
    public IntMap(int capacity) {
        super(Math.max(capacity, 1));
    }

    public Object put(int key, Object value) {
        return super.put(key, value);
    }
}
