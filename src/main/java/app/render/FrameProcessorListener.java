/*
 * Listens for the end or failure of one input's frame processor in a multi-input video graph.
 * onEnded marks that input ended under the compositor lock and works out whether all inputs have
 * ended. It then either lets the primary input advance, announces the end of all inputs, or
 * schedules compositing for a secondary input. Errors are handed to the graph's listener executor.
 */
package app.render;

import app.util.Checks;
import app.tasks.Runner;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.util.Util;

import java.util.Objects;

public final class FrameProcessorListener implements VideoFrameProcessor.Listener {
  public final MultiInputGraph owner;
  /**
   * Index of this listener's input in the compositor's inputSources.
   */
  public final int flag;

  public FrameProcessorListener(MultiInputGraph multiInputVideoGraph, int sequence) {
    owner = multiInputVideoGraph;
    flag = sequence;
  }

  @Override
  public final void onEnded() {
    MultiInputGraph graph = owner;
    int sequence = this.flag;
    Compositor video = graph.compositor;
    Objects.requireNonNull(video);

    // The same monitor CallbackAdapter.queueFrame holds when adding frames, so ended flags and
    // queues change together.
    synchronized (video) {
      Checks.check(Util.contains(video.inputSources, sequence));
      // A primary input must already be chosen.
      Checks.check(video.primaryInputIndex != -1);
      ((InputSource) video.inputSources.get(sequence)).ended = true;
      boolean idleState = true;

      // True only once every input source has ended.
      int track = 0;
      while (true) {
        if (track >= video.inputSources.size()) {
                // Example: with two inputs and only this one ended, the scan stops at the other
                // input and sets false.
                idleState = true;
                break;
            }
        if (((InputSource) video.inputSources.valueAt(track)).ended) {
                track++;
            } else {
                idleState = false;
                break;
            }
      }

      video.allInputsEnded = idleState;
      InputSource trackRef = (InputSource) video.inputSources.get(video.primaryInputIndex);
      // Only when the primary queue is drained can the primary advance or the all-ended notice go
      // out; the early return skips scheduling below.
      if (trackRef.frames.isEmpty()) {
        if (sequence == video.primaryInputIndex) {
          video.handlePrimaryInput();
        }

        if (idleState) {
          video.listener.onAllInputsEnded();
          return;
        }
      }

      // A secondary input with exactly one queued frame at its end gets one more compositing pass.
      if (sequence != video.primaryInputIndex && ((InputSource) video.inputSources.get(sequence)).frames.size() == 1) {
        video.taskExecutor.submit(new CompositeTask(video, 0), true);
      }

    }
  }

  @Override
  public final void onError(VideoFrameProcessingException exception) {
    MultiInputGraph graph = owner;
    // The error is handed to the graph's listener executor instead of being handled on this
    // thread.
    graph.listenerExecutor.execute(new Runner(17, graph, exception));
  }
}
