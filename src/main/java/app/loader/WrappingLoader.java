/*
 * load hands the model unchanged to the delegate, which must be a PositionInfo; kind is stored but
 * not read here.
 */
package app.loader;

/** A loader that delegates to a wrapped loader. */
public final class WrappingLoader implements PositionInfo {
    public final SourceLoader delegate;
    public final int kind;

    public WrappingLoader(SourceLoader delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public Object load(Object model) throws java.io.IOException {
        return ((PositionInfo) delegate).load(model);
    }
}
