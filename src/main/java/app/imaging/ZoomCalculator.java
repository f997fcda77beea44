/*
 * Clamps a zoom ratio into minZoom..maxZoom; with 1 and 10, clamp(12) gives 10 and clamp(0.5)
 * gives 1.
 */
package app.imaging;

public class ZoomCalculator {
    public final float minZoom;
    public final float maxZoom;

    public ZoomCalculator(float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public float clamp(float ratio) {
        return Math.max(minZoom, Math.min(maxZoom, ratio));
    }
}
