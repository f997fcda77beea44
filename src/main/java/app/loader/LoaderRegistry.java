/*
 * Stores loaders under the key "model name->data name", for example
 * java.lang.Integer->java.io.InputStream; registering a pair again replaces its loader, and an
 * unregistered pair gives null.
 */
package app.loader;

import java.util.HashMap;
import java.util.Map;

/** Loaders by (model class, data class). */
public class LoaderRegistry {
    public final Map<String, SourceLoader> loaders = new HashMap<>();

    public void register(Class model, Class data, SourceLoader loader) {
        loaders.put(model.getName() + "->" + data.getName(), loader);
    }

    public SourceLoader getLoader(Class model, Class data) {
        return loaders.get(model.getName() + "->" + data.getName());
    }
}
