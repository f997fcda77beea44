/*
 * Keeps options in insertion order; insert overwrites an existing key in its original position.
 */
package config;

import java.util.LinkedHashMap;
import java.util.Map;

// Mutable option bundle (CameraX MutableOptionsBundle).
public class MutableOptionStore implements MutableConfig {
    public final Map<ConfigOption, Object> options = new LinkedHashMap<>();

    @Override
    public Object retrieve(ConfigOption option, Object dflt) {
        // Uses containsKey rather than a null check, so a stored null is returned instead of the
        // default.
        return options.containsKey(option) ? options.get(option) : dflt;
    }

    @Override
    public void insert(ConfigOption option, Object value) {
        options.put(option, value);
    }
}
