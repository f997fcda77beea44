package app.loader;

/** Loader registry that hands out the loader for a (model, data) pair. */
public class FetcherRegistry extends LoaderRegistry {
    public SourceLoader build(Class model, Class data) {
        return getLoader(model, data);
    }
}
