/*
 * Read-only, order-preserving set of options; from takes a snapshot of a MutableOptionStore.
 */
package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

// Immutable option bundle (CameraX OptionsBundle).
public class OptionStore {
    public final Map<ConfigOption, Object> options;

    public OptionStore(Map<ConfigOption, Object> options) {
        // Copies before wrapping, so later inserts into the source map do not show here.
        this.options = Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }

    public static OptionStore from(MutableOptionStore store) {
        return new OptionStore(store.options);
    }

    public Object retrieve(ConfigOption option, Object dflt) {
        return options.containsKey(option) ? options.get(option) : dflt;
    }
}
