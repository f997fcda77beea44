/*
 * Adapts three unrelated callback interfaces onto a single target object plus an int. Each method
 * casts target to its own type, so an instance works only with the method that matches what it was
 * built with. queueFrame adds a GL frame to a compositor input queue and schedules compositing.
 * accept turns a finished future into a result or error and sends it to a session callback.
 * dispatchTo forwards a player snapshot to a listener.
 */
package app.render;

import app.util.Checks;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.GlTextureInfo;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import app.media.session.BundleSource;
import app.media.session.KeyEventTarget;
import app.media.session.PositionInfo;
import app.media.session.SessionCallback;

import app.concurrent.ResultFuture;

import app.events.EventFlag;

import app.player.PlayerEventListener;
import app.player.PlayerSnapshot;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CallbackAdapter implements FrameReceiver, Consumer, EventFlag {
  /**
   * Must be a MultiInputGraph for queueFrame, a KeyEventTarget for accept, or a PlayerSnapshot for
   * dispatchTo; any other pairing throws ClassCastException.
   */
  public final Object target;
  /**
   * The input id in queueFrame, the sequence number sent back with the result in accept, and the
   * value passed to onChanged in dispatchTo.
   */
  public final int index;

  public CallbackAdapter(int index, Object target) {
    this.target = target;
    this.index = index;
  }

  @Override
  public final void queueFrame(TextureSource inputTexture, GlTextureInfo texture, long presentationTimeUs) {
    MultiInputGraph m0 = (MultiInputGraph) target;
    final int index = this.index;
    TraceLog.record();
    Compositor compositor = m0.compositor;
    Objects.requireNonNull(compositor);
    ColorInfo colorInfo = m0.outputColorInfo;
    // Holds the compositor's monitor, the same lock FrameProcessorListener.onEnded takes, so
    // queues and ended flags are read and changed together.
    synchronized (compositor) {
      // The input must be registered and not yet ended before a frame is accepted.
      Checks.check(Util.contains(compositor.inputSources, index));
      InputSource source = (InputSource) compositor.inputSources.get(index);
      Checks.check(!source.ended);
      Checks.checkWithMessage("HDR input is not supported.", !ColorInfo.isTransferHdr(colorInfo));
      // The first frame fixes the colour info for all inputs; every later frame from any input
      // must equal it, so two inputs with different SDR ColorInfos fail this check.
      if (compositor.configuredColorInfo == null) {
        compositor.configuredColorInfo = colorInfo;
      }
      Checks.checkWithMessage(
          "Mixing different ColorInfos is not supported.", compositor.configuredColorInfo.equals(colorInfo));
      // frameCounter.next() gives each queued frame an ordering number shared across all inputs.
      QueuedFrame frame =
          new QueuedFrame(
              inputTexture, new TimedTexture(texture, presentationTimeUs), compositor.frameCounter.next());
      source.frames.add(frame);
      // The primary input and the other inputs are processed differently, and a compositing task
      // is submitted after every queued frame in either case.
      if (index == compositor.primaryInputIndex) {
        compositor.handlePrimaryInput();
      } else {
        compositor.handleSecondaryInput(source);
      }
      compositor.taskExecutor.submit(new CompositeTask(compositor, 0), true);
    }
  }

  @Override
  public final void accept(Object object) {
    Future future = (ResultFuture) object;
    KeyEventTarget sessionStub = (KeyEventTarget) target;
    int sequence = index;

    PositionInfo errorResult;
    try {
      // get() waits if the future is not done; a null result fails the check below.
      PositionInfo libraryResult = (PositionInfo) future.get();
      Checks.checkNotNull("LibraryResult must not be null", libraryResult);
      errorResult = libraryResult;
    } catch (CancellationException e1) {
      Log.w("MediaSessionStub", "Library operation cancelled", e1);
      String unknownErrorResult1 = PositionInfo.BUNDLE_KEY;
      BundleSource sessionError = new BundleSource(1, Bundle.EMPTY, "no error message provided");
      PositionInfo unknownErrorResult = new PositionInfo(sessionError.code, SystemClock.elapsedRealtime(), sessionError);
      errorResult = unknownErrorResult;
    } catch (ExecutionException | InterruptedException e2) {
      Log.w("MediaSessionStub", "Library operation failed", e2);
      String unknownErrorResult1 = PositionInfo.BUNDLE_KEY;
      BundleSource sessionError = new BundleSource(-1, Bundle.EMPTY, "no error message provided");
      PositionInfo unknownErrorResult = new PositionInfo(sessionError.code, SystemClock.elapsedRealtime(), sessionError);
      errorResult = unknownErrorResult;
    }

    try {
      SessionCallback controller = sessionStub.callback;
      Objects.requireNonNull(controller);
      // The sequence number lets the receiver match this result to its request. A RemoteException
      // is only logged, while a null callback throws from requireNonNull.
      controller.onResult(sequence, errorResult);
    } catch (RemoteException e3) {
      Log.w("MediaSessionStub", "Failed to send result to browser " + sessionStub, e3);
    }
  }

  @Override
  public final void dispatchTo(Object object) {
    PlayerSnapshot snapshot = (PlayerSnapshot) target;
    ((PlayerEventListener) object).onChanged(snapshot, index);
  }
}
