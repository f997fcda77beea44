/*
 * Bundles the providers a use-case graph needs, two CaptureProvider fields for capture pipelines,
 * and the GraphContextBuilder; every field is public, mutable and null until assigned.
 */
package app.graph;

import app.lazy.CaptureProvider;
import app.inject.Provider;

public class GraphDependencies {
    public Provider useCaseGraphContextProvider;
    public Provider optionalProvider;
    public Provider sessionStateProvider;
    public Provider sessionProvider;
    public Provider graphConfigProvider;
    public Provider listenerProvider;
    public Provider stateProvider;
    public Provider controlProvider;
    public Provider useCaseControlProvider;
    public CaptureProvider capturePipelineImplProvider;
    public CaptureProvider capturePipelineTorchCorrectionProvider;
    public GraphContextBuilder contextBuilder;
}
