/*
 * Remote callback that receives the available Player.Commands with a seq value and may throw
 * RemoteException.
 */
package app.media.session;

import android.os.RemoteException;

import androidx.media3.common.Player;

public interface ControllerCallbacks {
    void sendAvailableCommands(int seq, Player.Commands commands) throws RemoteException;
}
