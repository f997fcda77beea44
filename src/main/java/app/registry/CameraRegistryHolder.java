/*
 * validate throws IllegalStateException when given a null registry and otherwise does nothing.
 */
package app.registry;

public class CameraRegistryHolder {
    public static void validate(CameraRegistry registry) {
        if (registry == null) throw new IllegalStateException("CameraRegistry is not set");
    }
}
