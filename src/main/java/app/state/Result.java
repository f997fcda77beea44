package app.state;

import app.provider.InstanceProvider;

/** Instance factory: always yields the value it was built with (kind 3 holds the Context). */
public class Result implements InstanceProvider {
    public final int kind;
    public final Object value;

    public Result(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
