/*
 * Named stream sizes with a width and height each. The two MAXIMUM entries carry 0 by 0 instead of
 * a fixed size.
 */
package camera;

public enum StreamSize {
    X_VGA(640, 480), S720P_16_9(1280, 720), S1080P_16_9(1920, 1080), S1080P_4_3(1440, 1080),
    S1440P_16_9(2560, 1440), UHD(3840, 2160), MAXIMUM_16_9(0, 0), MAXIMUM_4_3(0, 0);

    public final int width;
    public final int height;

    StreamSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
