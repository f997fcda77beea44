package app.loader;

/** Builds a source loader from the loaders a registry holds. */
public interface LoaderFactory {
    SourceLoader build(LoaderRegistry registry);
}
