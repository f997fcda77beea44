package app.mapping;

// Entry transformer (key, value) -> new value; transform and transformList are one operation.
public interface ValueTransformer {
    Object transformList(Object key, Object value);

    default Object transform(Object key, Object value) {
        return transformList(key, value);
    }
}
