/*
 * Groups a camera state adapter and graph state with two GraphContextSupplier instances, each
 * yielding its builder's graph state when its kind is 0 and session scope otherwise; all four
 * fields are fixed at construction.
 */
package app.graph;

import app.camera.CameraStateAdapter;
import app.camera.GraphState;

public class UseCaseGraphContext {
    public final GraphContextSupplier stateSupplier;
    public final CameraStateAdapter cameraStateAdapter;
    public final GraphState graphState;
    public final GraphContextSupplier scopeSupplier;

    public UseCaseGraphContext(GraphContextSupplier stateSupplier, CameraStateAdapter cameraStateAdapter, GraphState graphState, GraphContextSupplier scopeSupplier) {
        this.stateSupplier = stateSupplier;
        this.cameraStateAdapter = cameraStateAdapter;
        this.graphState = graphState;
        this.scopeSupplier = scopeSupplier;
    }
}
