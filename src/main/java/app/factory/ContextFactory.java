package app.factory;

import app.provider.InstanceProvider;
import app.state.Result;

/** Context-based factory (kind 4: schema manager); yields the context its result holds. */
public class ContextFactory implements InstanceProvider {
    public final int kind;
    public final Result result;

    public ContextFactory(int kind, Result result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public Object get() {
        return result.get();
    }
}
