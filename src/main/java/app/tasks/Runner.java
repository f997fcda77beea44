package app.tasks;

import androidx.media3.common.VideoFrameProcessingException;

import app.render.RenderPipeline;

// Small task by kind. 17: report a frame-processing error to the graph's listener.
public class Runner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public Runner(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 17) {
            ((RenderPipeline) target).listener.onError((VideoFrameProcessingException) value);
        }
    }
}
