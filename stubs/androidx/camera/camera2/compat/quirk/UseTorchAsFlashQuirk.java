// Stand-in for the CameraX camera2 quirk UseTorchAsFlashQuirk (used as a class key only).
package androidx.camera.camera2.compat.quirk;

public final class UseTorchAsFlashQuirk {
}
