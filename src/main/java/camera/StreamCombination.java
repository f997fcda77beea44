/*
 * Ordered stream configs; addConfig appends and returns true, as ArrayList.add does.
 */
package camera;

import java.util.ArrayList;
import java.util.List;
import streams.StreamConfigs;

public class StreamCombination {
    public final List<StreamConfigs> configs = new ArrayList<>();

    public boolean addConfig(StreamConfigs config) {
        return configs.add(config);
    }
}
