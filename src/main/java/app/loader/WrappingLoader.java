package app.loader;

/** A loader that delegates to a wrapped loader. */
public final class WrappingLoader implements SourceLoader {
    public final SourceLoader delegate;
    public final int kind;

    public WrappingLoader(SourceLoader delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }
}
