/*
 * Wraps one camera registry reference so it travels as a single final dependency.
 */
package app.dispatch;

import app.registry.CameraRegistry;

public class CameraProperties {
    public final CameraRegistry cameraRegistry;

    public CameraProperties(CameraRegistry cameraRegistry) {
        this.cameraRegistry = cameraRegistry;
    }
}
