package app.render;

// Task run on the compositor's queue; kind 0 composites the next frame.
public class CompositeTask implements Runnable {
    public final Compositor compositor;
    public final int kind;

    public CompositeTask(Compositor compositor, int kind) {
        this.compositor = compositor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) compositor.composite();
    }
}
