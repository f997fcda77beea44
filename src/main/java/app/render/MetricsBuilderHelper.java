package app.render;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;

import app.tasks.Runner;

// The composition frame processor's listener: end and errors hop to the graph's listener executor.
public class MetricsBuilderHelper implements VideoFrameProcessor.Listener {
    public final MultiInputGraph graph;

    public MetricsBuilderHelper(MultiInputGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onEnded() {
        graph.listenerExecutor.execute(new DelayedTask(1, this));
    }

    @Override
    public void onError(VideoFrameProcessingException exception) {
        graph.listenerExecutor.execute(new Runner(17, graph, exception));
    }
}
