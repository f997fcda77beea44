/*
 * Sends a SessionInfo to one controller's callback and logs a warning instead of throwing if the
 * remote call fails.
 */
package app.media.session;

import android.os.RemoteException;
import android.util.Log;

public final class SessionResults {
    public static void deliver(PlayerControl control, KeyEventTarget target, int seq, SessionInfo result) {
        MediaController cb = target.callback;
        // A target without a callback gets nothing, and no log is written.
        if (cb == null) {
            return;
        }
        try {
            cb.sendSessionInfo(seq, result);
        } catch (RemoteException e) {
            Log.w("MediaSessionStub", "Failed to send result to controller " + target, e);
        }
    }
}
