/*
 * CapturePipeline implementation that only stores its camera properties, implementation provider,
 * threads and torch control; the static enabled flag is shared by all instances.
 */
package app.capture;

import app.dispatch.CameraProperties;
import app.dispatch.CapturePipeline;
import app.dispatch.Threads;
import app.dispatch.TorchControl;
import app.lazy.CaptureProvider;

public class CapturePipelineTorchCorrection implements CapturePipeline {
    /**
     * Static, so one setting applies process-wide; it starts false.
     */
    public static boolean enabled;
    public final CameraProperties cameraProperties;
    public final CaptureProvider implProvider;
    public final Threads threads;
    public final TorchControl torchControl;

    public CapturePipelineTorchCorrection(CameraProperties cameraProperties, CaptureProvider implProvider, Threads threads, TorchControl torchControl) {
        this.cameraProperties = cameraProperties;
        this.implProvider = implProvider;
        this.threads = threads;
        this.torchControl = torchControl;
    }
}
