/*
 * Owns one observer registry, created with it, and returns it.
 */
package camera;

public class RegistryHost {
    public final ObserverRegistry registry = new ObserverRegistry();

    public ObserverRegistry getRegistry() {
        return registry;
    }
}
