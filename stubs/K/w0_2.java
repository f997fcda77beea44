// Stand-in for CameraX ImageProxy: e = image info (e() rotation), b = image holder (G() media image).
package K;

public class w0_2 {
    public final Info e;
    public final Holder b;
    public final int width;
    public final int height;
    public boolean closed;

    public w0_2(Object image, int width, int height, int rotationDegrees) {
        this.b = new Holder(image);
        this.e = new Info(rotationDegrees);
        this.width = width;
        this.height = height;
    }

    public void close() {
        closed = true;
    }

    public static class Info {
        public final int rotationDegrees;

        public Info(int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
        }

        public int e() {
            return rotationDegrees;
        }
    }

    public static class Holder {
        public final Object image;

        public Holder(Object image) {
            this.image = image;
        }

        public Object G() {
            return image;
        }
    }
}
