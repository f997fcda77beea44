package app.camera;

// Camera-pipe use-case control; built empty and filled by the graph.
public class UseCaseControl {
    public final java.util.List<Object> useCases = new java.util.ArrayList<>();
}
