package app.component;

import app.provider.InstanceProvider;

import java.util.concurrent.Executors;

/** Executor factory: each get() makes a single-thread executor. */
public final class BaseFactory implements InstanceProvider {
    public static final BaseFactory instance = new BaseFactory();

    @Override
    public Object get() {
        return Executors.newSingleThreadExecutor();
    }
}
