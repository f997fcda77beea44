/*
 * Single-method callback that sends an event identified only by a seq value.
 */
package app.media.session;

import android.os.RemoteException;

public interface MediaControllerWrapper {
    void sendEvent(int seq) throws RemoteException;
}
