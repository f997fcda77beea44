// Stand-in for CameraX ImageInfo: the frame's rotation.
package androidx.camera.core;

public class ImageInfo {
    private final int rotationDegrees;

    public ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
