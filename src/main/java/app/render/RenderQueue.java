package app.render;

import java.util.ArrayDeque;

// Queue of pending render tasks; drain runs them, and once finished and empty the metrics are flushed.
public class RenderQueue {
    public boolean finished;
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    public MetricsHelper metricsHelper;

    public RenderQueue(MetricsHelper metricsHelper) {
        this.metricsHelper = metricsHelper;
    }

    public void drain() {
        Runnable r;
        while ((r = pending.poll()) != null) {
            r.run();
        }
        if (finished && metricsHelper != null) {
            metricsHelper.flush();
        }
    }
}
