/*
 * Factory whose get passes its five dependencies (executor, backends, work scheduler, store and
 * guard) through Providers.resolve. It returns a new FactoryBundle holding the resolved values
 * with the same kind, leaving the receiver unchanged.
 */
package app.bundle;

import app.inject.Providers;
import app.provider.InstanceProvider;

/** Five-dependency factory (kind 8: default scheduler). */
public class FactoryBundle implements InstanceProvider {
    public final int kind;
    public final Object executor, backends, workScheduler, store, guard;

    public FactoryBundle(Object executor, Object backends, Object workScheduler, Object store, Object guard, int kind) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.store = store;
        this.guard = guard;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new FactoryBundle(Providers.resolve(executor), Providers.resolve(backends), Providers.resolve(workScheduler), Providers.resolve(store), Providers.resolve(guard), kind);
    }
}
