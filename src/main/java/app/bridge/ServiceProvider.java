/*
 * Factory whose get passes the executor, store, scheduler and guard dependencies through
 * Providers.resolve and returns a new ServiceProvider holding the resolved values under the same
 * kind. The receiver itself is left unmodified.
 */
package app.bridge;

import app.inject.Providers;
import app.provider.InstanceProvider;

/** Four-dependency factory (kind 26: work initializer). */
public class ServiceProvider implements InstanceProvider {
    public final int kind;
    public final Object executor, store, scheduler, guard;

    public ServiceProvider(Object executor, Object store, Object scheduler, Object guard, int kind) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new ServiceProvider(Providers.resolve(executor), Providers.resolve(store), Providers.resolve(scheduler), Providers.resolve(guard), kind);
    }
}
