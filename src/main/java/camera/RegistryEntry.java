/*
 * Wraps one value, fixed at construction, as a registry entry.
 */
package camera;

public class RegistryEntry {
    public final Object value;

    public RegistryEntry(Object value) {
        this.value = value;
    }
}
