package app.bridge;

import java.util.function.Function;

// Value function bound to a key; kind 9 runs the holder's entry transformer on (key, value).
public class KeyedMapper implements Function {
    public final int kind;
    public final Object holder;
    public final Object key;

    public KeyedMapper(int kind, Object holder, Object key) {
        this.kind = kind;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public Object apply(Object value) {
        return ((app.mapping.EventHolder) holder).transformEntry(key, value);
    }
}
