package app.render;

// A value the graph hands to its downstream (DelayedTask 2).
public class GraphTask {
    public final MultiInputGraph graph;
    public final Object value;

    public GraphTask(MultiInputGraph graph, Object value) {
        this.graph = graph;
        this.value = value;
    }
}
