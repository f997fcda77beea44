/*
 * Builds a loader, given the registry it may consult.
 */
package loaders;

// Glide ModelLoaderFactory.
public interface LoaderFactory {
    ResourceLoader createLoader(LoaderRegistry registry);
}
