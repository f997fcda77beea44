package app.workers;

// Background worker handle; only its identity is used.
public class BackgroundWorker {
    public String name;
}
