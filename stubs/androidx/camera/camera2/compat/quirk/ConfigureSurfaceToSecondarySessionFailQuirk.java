// Stand-in for the CameraX camera2 quirk ConfigureSurfaceToSecondarySessionFailQuirk (used as a class key only).
package androidx.camera.camera2.compat.quirk;

public final class ConfigureSurfaceToSecondarySessionFailQuirk {
}
