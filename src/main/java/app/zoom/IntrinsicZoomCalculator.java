/*
 * Holds a fixed intrinsic zoom ratio, set once at construction.
 */
package app.zoom;

public class IntrinsicZoomCalculator {
    public final float intrinsicZoomRatio;

    public IntrinsicZoomCalculator(float intrinsicZoomRatio) {
        this.intrinsicZoomRatio = intrinsicZoomRatio;
    }
}
