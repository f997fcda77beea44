/*
 * Owns the Compositor, built over a TaskQueue on the GL executor with this graph as its listener,
 * and turns the compositor's callbacks into tasks posted to the listener executor.
 */
package app.render;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.GlObjectsProvider;

import java.util.concurrent.Executor;

// Multi-input video graph: inputs go to the compositor; composited frames go downstream on the listener executor.
public class MultiInputGraph extends RenderPipeline implements Compositor.Listener {
    public interface Downstream {
        void handle(Object value);
    }

    public final Compositor compositor;
    public final ColorInfo outputColorInfo;
    public final GlObjectsProvider glObjectsProvider;
    public final MetricsBuilderHelper compositionListener = new MetricsBuilderHelper(this);
    public Downstream downstream;
    /**
     * Updated on every composited frame, even while no downstream is set.
     */
    public long lastPresentationTimeUs = -9223372036854775807L;

    public MultiInputGraph(Executor listenerExecutor, Listener listener, Executor glExecutor,
            ColorInfo outputColorInfo, GlObjectsProvider glObjectsProvider) {
        super(listenerExecutor, listener);
        this.outputColorInfo = outputColorInfo;
        this.glObjectsProvider = glObjectsProvider;
        this.compositor = new Compositor(this, new TaskQueue(glExecutor));
    }

    @Override
    public void onFrameComposited(TimedTexture frame) {
        lastPresentationTimeUs = frame.presentationTimeUs;
        if (downstream != null) {
            // The hand-off runs on the listener executor rather than on the thread that composited
            // the frame.
            listenerExecutor.execute(new DelayedTask(2, new GraphTask(this, frame)));
        }
    }

    @Override
    public void onAllInputsEnded() {
        // End of all inputs goes through the composition listener, which posts its own task to the
        // listener executor.
        compositionListener.onEnded();
    }

    // Releases the GL objects on the GL executor (DelayedTask 0).
    public void release(Executor glExecutor) {
        glExecutor.execute(new DelayedTask(0, this));
    }
}
