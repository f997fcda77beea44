package app.codec;

import java.util.LinkedHashMap;
import java.util.Map;

// Codec adapter defaults of a renderers factory: per-mime overrides, none at start.
public class DefaultCodecRegistry {
    public final Map<String, Object> overrides = new LinkedHashMap<>();
    public boolean asyncQueueing;
}
