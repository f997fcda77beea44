/*
 * Collects every controller-bound send operation in one interface and bridges the narrower
 * callback interfaces it extends onto those sends through default methods. sendAvailableCommands
 * from ControllerCallbacks stays abstract. Every send may throw RemoteException to signal a failed
 * remote call.
 */
package app.media.session;

import android.os.RemoteException;

import androidx.media3.common.Player;

// The controller callback interface (IMediaController role); one object serves all its names.
public interface MediaController extends ControllerCallbacks, MediaControllerWrapper, SessionCallback {
    void sendStateBundle(int seq, SessionResultBuilder state, boolean a, boolean b, int version) throws RemoteException;

    void sendThreeInts(int seq, int a, int b) throws RemoteException;

    void sendSessionInfo(int seq, SessionInfo info) throws RemoteException;

    void sendConnectionResult(int seq, SessionCommand command) throws RemoteException;

    void sendPositionInfo(int seq, PositionInfo info) throws RemoteException;

    void sendPlayerState(int seq, PlayerStateSource source, Player.Commands commands, boolean excludeTimeline, boolean excludeTracks) throws RemoteException;

    void sendIntCommand(int seq) throws RemoteException;

    void release();

    /**
     * Fulfills MediaControllerWrapper.sendEvent by forwarding the same seq to sendIntCommand, so
     * implementers only write sendIntCommand.
     */
    @Override
    default void sendEvent(int seq) throws RemoteException {
        sendIntCommand(seq);
    }

    /**
     * Fulfills SessionCallback.onResult by passing the result unchanged to sendPositionInfo.
     */
    @Override
    default void onResult(int seq, PositionInfo result) throws RemoteException {
        sendPositionInfo(seq, result);
    }
}
