/*
 * Picks the first registered factory whose newly built loader handles a model.
 */
package loaders;

import java.util.ArrayList;
import java.util.List;

// Registry of loader factories (Glide MultiModelLoaderFactory).
public class LoaderRegistry {
    public final List<LoaderFactory> factories = new ArrayList<>();

    public ResourceLoader build(Object model) {
        for (LoaderFactory f : factories) {
            // Each lookup builds a new loader per factory, in list order. null means no loader
            // matched, which includes an empty list.
            ResourceLoader loader = f.createLoader(this);
            if (loader.handles(model)) {
                return loader;
            }
        }
        return null;
    }
}
