/*
 * Passes GL frames through a preview step that reports each frame's time after an audio speed
 * change. queueInputFrame stores the frame texture, then answers a TimestampCallback at once if
 * the audio processor's sample rate is known, or queues it on that processor otherwise.
 * onFrameRendered checks that the returned texture matches the stored one, then tells the consumer
 * the frame is done and that more input is accepted. Release requests and frame counts are tracked
 * in atomics.
 */
package app.render;

import app.util.Checks;

import androidx.media3.common.GlObjectsProvider;
import androidx.media3.common.GlTextureInfo;
import androidx.media3.common.audio.SpeedChangingAudioProcessor;

import app.media.session.TaskDispatcher;
import app.support.FloatingWindowManager;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PreviewEffect implements PreviewInterface {
  public final TaskDispatcher source;
  /**
   * Placeholder listeners used until setConsumer and setCallback replace them.
   */
  public FrameInputListener frameConsumer = new FloatingWindowManager(23);
  public FrameOutputListener releaser = new FloatingWindowManager(24);
  /**
   * Goes up by one for each queued frame; requestRelease checks whether it is zero.
   */
  public final AtomicInteger pendingCount = new AtomicInteger();
  /**
   * Texture of the most recently queued frame; null before the first frame and after release().
   */
  public GlTextureInfo inputTexture;
  public final AtomicBoolean releaseRequested = new AtomicBoolean();

  public PreviewEffect(TaskDispatcher source) {
    this.source = source;
  }

  @Override
  public final void setConsumer(FrameInputListener consumer) {
    this.frameConsumer = consumer;
    // A consumer set while no frame is held is told at once that it may send input.
    if (inputTexture == null) {
      consumer.onReadyForInput();
    }
  }

  @Override
  public final void requestRelease() {
    // With nothing queued, end of input is signalled immediately; otherwise only the request is
    // recorded.
    if (pendingCount.get() == 0) {
      releaser.onEndOfInput();
    } else {
      releaseRequested.set(true);
    }
  }

  @Override
  public final void queueInputFrame(
      GlObjectsProvider unusedGlObjectsProvider, GlTextureInfo inputTexture, long frameTimeNs) {
    this.inputTexture = inputTexture;
    TaskDispatcher source = this.source;
    TimestampCallback callback = new TimestampCallback(this);
    SpeedChangingAudioProcessor audioProcessor = (SpeedChangingAudioProcessor) source.target;
    int pendingFrameId;
    // Reading the input sample rate and queuing the callback share audioProcessor.lock, so other
    // holders of that lock see both or neither.
    synchronized (audioProcessor.lock) {
      // A sample rate of -1 means the input format is not known yet.
      pendingFrameId = audioProcessor.inputAudioFormat.sampleRate;
      if (pendingFrameId == -1) {
        // Not available yet: the callback is queued and answered later.
        audioProcessor.pendingCallbackInputTimesUs.add(frameTimeNs);
        audioProcessor.pendingCallbacks.add(callback);
      }
    }
    if (pendingFrameId != -1) {
      // Otherwise the callback gets the time after speed processing for this frame, computed
      // outside the lock.
      callback.onTimestamp(SpeedChangingAudioProcessor.getDurationAfterProcessorApplied(pendingFrameId, frameTimeNs, audioProcessor.speedProvider));
    }
    // Counted whether the callback was answered now or queued.
    pendingCount.incrementAndGet();
  }

  @Override
  public final void onFrameRendered(GlTextureInfo releasedGlTextureInfo) {
    int releasedTextureId = releasedGlTextureInfo.texId;
    GlTextureInfo pendingGlTextureInfo = this.inputTexture;
    Objects.requireNonNull(pendingGlTextureInfo);
    // The rendered texture must be the last one queued; requireNonNull fails on null first, e.g. after
    // release().
    Checks.check(releasedTextureId == pendingGlTextureInfo.texId);
    // The consumer learns the frame is done before being told it may send the next one.
    frameConsumer.onFrameProcessed(releasedGlTextureInfo);
    frameConsumer.onReadyForInput();
  }

  @Override
  public final void setCallback(OutputCallback callback) {
    this.releaser = callback;
  }

  @Override
  public final void flush() {
    // Flushing is never supported here; it always throws.
    throw new UnsupportedOperationException("This effect is not supported for previewing.");
  }

  @Override
  public final void release() {
    // Only the held texture is cleared; listeners and counters keep their values.
    inputTexture = null;
  }

  @Override
  public final void addListener(Executor executor, ErrorCallback listener) {}
}
