package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

// Reads an id through a vendor service binder.
public interface BinderIdReader {
    String readId(IBinder binder) throws RemoteException;
}
