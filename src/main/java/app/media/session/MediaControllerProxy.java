package app.media.session;

import android.os.IBinder;

// Client proxy of a remote controller: holds its binder.
public class MediaControllerProxy implements MediaControllerBinder {
    public final IBinder binder;
    public IBinder.DeathRecipient deathRecipient;

    public MediaControllerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
