package app.media.session;

import android.os.RemoteException;

// A task run against a remote controller; implementers override one of the two names.
public interface CommandSender {
    default void sendCommands(ControllerCallbacks callbacks, int seq) throws RemoteException {
        run((MediaControllerWrapper) callbacks, seq);
    }

    default void run(MediaControllerWrapper callback, int seq) throws RemoteException {
        sendCommands((ControllerCallbacks) callback, seq);
    }
}
