/*
 * Collects providers for camera threads, state, controls, quirks, zoom and properties, a
 * ZoomSource that creates ZoomCalculator instances, and a CaptureConfig; every field is public and
 * null until assigned, and captureConfig returns config.
 */
package app.graph;

import app.capture.CaptureConfig;
import app.imaging.ZoomCalculator;
import app.inject.Provider;

public class GraphBindings {
    public Provider threadsProvider;
    public Provider cameraStateAdapterProvider;
    public Provider flashControlProvider;
    public Provider torchControlProvider;
    public Provider captureControlProvider;
    public Provider requestStateProvider;
    public Provider cameraQuirksProvider;
    public Provider intrinsicZoomCalculatorProvider;
    public Provider cameraPropertiesProvider;
    public Provider zslControlProvider;
    public ZoomSource zoomCalculatorSource;
    public CaptureConfig config;

    public CaptureConfig captureConfig() {
        return config;
    }

    public interface ZoomSource {
        ZoomCalculator create();
    }
}
