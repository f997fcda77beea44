/*
 * get returns a fresh ScopedProvider with the same kind and factory on each call, so nothing is
 * cached here.
 */
package app.loader;

import app.factory.ContextFactory;
import app.provider.InstanceProvider;

/** Store factory (kind 8) over a context factory. */
public class ScopedProvider implements InstanceProvider {
    public final int kind;
    public final ContextFactory factory;

    public ScopedProvider(int kind, ContextFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public Object get() {
        return new ScopedProvider(kind, factory);
    }
}
