/*
 * Base for video graphs: fixes at construction the executor and listener used for end and error
 * reports.
 */
package app.render;

import androidx.media3.common.VideoFrameProcessingException;

import java.util.concurrent.Executor;

// Video graph base: its listener is called on listenerExecutor.
public class RenderPipeline {
    /**
     * onEnded carries the final presentation time in microseconds.
     */
    public interface Listener {
        void onEnded(long finalPresentationTimeUs);

        void onError(VideoFrameProcessingException exception);
    }

    public final Executor listenerExecutor;
    public final Listener listener;

    public RenderPipeline(Executor listenerExecutor, Listener listener) {
        this.listenerExecutor = listenerExecutor;
        this.listener = listener;
    }
}
