package app.factory;

import app.provider.InstanceProvider;

/** Dependency-free factory (kind 1: scheduling config); the product is the factory value itself. */
public class SingleFactory implements InstanceProvider {
    public final int kind;

    public SingleFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return this;
    }
}
