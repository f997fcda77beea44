/*
 * Torch strategy that stores camera quirks and two zoom calculators but never consults them.
 */
package app.capture;

import app.imaging.ZoomCalculator;
import app.quirks.CameraQuirks;
import app.zoom.IntrinsicZoomCalculator;

public class TorchCorrectionStrategy implements TorchStrategy {
    public final CameraQuirks quirks;
    public final ZoomCalculator zoomCalculator;
    public final IntrinsicZoomCalculator intrinsicZoomCalculator;

    public TorchCorrectionStrategy(CameraQuirks quirks, ZoomCalculator zoomCalculator, IntrinsicZoomCalculator intrinsicZoomCalculator) {
        this.quirks = quirks;
        this.zoomCalculator = zoomCalculator;
        this.intrinsicZoomCalculator = intrinsicZoomCalculator;
    }

    @Override
    public boolean useTorchAsFlash() {
        // Constant true, unlike the default strategy in Defaults, which answers false.
        return true;
    }
}
