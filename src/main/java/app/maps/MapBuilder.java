package app.maps;

import app.pair.KeyValuePair;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private MapBuilder() {}

    // mapOf: pairs in order; a repeated key keeps the last value.
    public static Map<String, Object> of(KeyValuePair... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValuePair p : pairs) {
            map.put(p.key, p.value);
        }
        return map;
    }
}
