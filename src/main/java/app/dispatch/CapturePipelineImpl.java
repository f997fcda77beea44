/*
 * Implements the capture pipeline type by holding ten collaborators: the use-case control, the
 * flash, torch and capture controls, the thread holder, the request state, the torch strategy, the
 * camera properties, a control provider and the graph context. It adds no behaviour of its own.
 * Every field is final and assigned once in the constructor, so swapping any collaborator means
 * building a new pipeline.
 */
package app.dispatch;

import app.camera.UseCaseControl;
import app.capture.TorchStrategy;
import app.graph.UseCaseGraphContext;
import app.inject.Provider;

public class CapturePipelineImpl implements CapturePipeline {
    public final UseCaseControl useCaseControl;
    public final FlashControl flashControl;
    public final TorchControl torchControl;
    public final CaptureControl captureControl;
    public final Threads threads;
    public final RequestState requestState;
    public final TorchStrategy torchStrategy;
    public final CameraProperties cameraProperties;
    public final Provider controlProvider;
    public final UseCaseGraphContext context;

    public CapturePipelineImpl(UseCaseControl useCaseControl, FlashControl flashControl, TorchControl torchControl, CaptureControl captureControl, Threads threads, RequestState requestState, TorchStrategy torchStrategy, CameraProperties cameraProperties, Provider controlProvider, UseCaseGraphContext context) {
        this.useCaseControl = useCaseControl;
        this.flashControl = flashControl;
        this.torchControl = torchControl;
        this.captureControl = captureControl;
        this.threads = threads;
        this.requestState = requestState;
        this.torchStrategy = torchStrategy;
        this.cameraProperties = cameraProperties;
        this.controlProvider = controlProvider;
        this.context = context;
    }
}
