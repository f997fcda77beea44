package app.media.session;

import android.os.RemoteException;

// Controller side callback: receives library results.
public interface SessionCallback {
    void onResult(int seq, PositionInfo result) throws RemoteException;
}
