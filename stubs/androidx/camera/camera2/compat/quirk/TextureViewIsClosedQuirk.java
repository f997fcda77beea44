// Stand-in for the CameraX camera2 quirk TextureViewIsClosedQuirk (used as a class key only).
package androidx.camera.camera2.compat.quirk;

public final class TextureViewIsClosedQuirk {
}
