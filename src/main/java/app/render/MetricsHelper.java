package app.render;

// Collects render metrics; flush reports what was gathered.
public class MetricsHelper {
    public int framesRendered;
    public int flushes;

    public void record() {
        framesRendered++;
    }

    public void flush() {
        flushes++;
        framesRendered = 0;
    }
}
