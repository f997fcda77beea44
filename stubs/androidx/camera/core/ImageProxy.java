// Stand-in for a CameraX ImageProxy: a frame's image, size and rotation.
package androidx.camera.core;

/**
 * close only sets the public closed flag, while CameraX's close releases the frame's image.
 */
public class ImageProxy {
    private final Object image;
    private final ImageInfo imageInfo;
    private final int width;
    private final int height;
    public boolean closed;

    public ImageProxy(Object image, int width, int height, int rotationDegrees) {
        this.image = image;
        this.imageInfo = new ImageInfo(rotationDegrees);
        this.width = width;
        this.height = height;
    }

    public Object getImage() {
        return image;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void close() {
        closed = true;
    }
}
