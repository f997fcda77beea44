/*
 * Wraps a cameras object and exposes one shared CameraRegistryHolder as a static.
 */
package app.registry;

public class CameraRegistry {
    public static final CameraRegistryHolder HOLDER = new CameraRegistryHolder();
    public final Object cameras;

    public CameraRegistry(Object cameras) {
        this.cameras = cameras;
    }
}
