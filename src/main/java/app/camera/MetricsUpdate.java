package app.camera;

// One capture-metrics update passed along a chain of helpers.
public class MetricsUpdate {
    public final String name;
    public final Object value;

    public MetricsUpdate(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
