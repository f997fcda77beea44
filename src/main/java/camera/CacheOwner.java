/*
 * Owns one cache: a map from output keys to values beside a lock object.
 */
package camera;

import java.util.HashMap;
import java.util.Map;
import pipeline.OutputKey;

public class CacheOwner {
    public final Cache cache = new Cache();

    public static class Cache {
        public final Object lock = new Object();
        public final Map<OutputKey, Object> outputs = new HashMap<>();
    }
}
