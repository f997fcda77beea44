package app.bridge;

import app.inject.Providers;
import app.provider.InstanceProvider;

/** Two-dependency factory (kind 16: backend registry from context + creation-context factory). */
public class ContextProvider implements InstanceProvider {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContextProvider(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // The product holds the current values of both dependencies.
    @Override
    public Object get() {
        return new ContextProvider(kind, Providers.resolve(first), Providers.resolve(second));
    }
}
