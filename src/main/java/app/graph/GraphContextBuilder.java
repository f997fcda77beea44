/*
 * Holds the graph state and session scope that GraphContextSupplier returns for kinds 0 and 1.
 */
package app.graph;

import app.camera.GraphState;

public class GraphContextBuilder {
    public final GraphState graphState;
    public final Object sessionScope;

    public GraphContextBuilder(GraphState graphState, Object sessionScope) {
        this.graphState = graphState;
        this.sessionScope = sessionScope;
    }
}
