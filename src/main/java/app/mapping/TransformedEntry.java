package app.mapping;

import java.util.AbstractMap;
import java.util.Map;

// Map entry whose value is the transformer's output for the backing entry.
public class TransformedEntry extends AbstractMap.SimpleImmutableEntry<Object, Object> {
    public TransformedEntry(Map.Entry entry, ValueTransformer transformer) {
        super(entry.getKey(), transformer.transform(entry.getKey(), entry.getValue()));
    }
}
