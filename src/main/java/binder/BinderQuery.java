package binder;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.OaidFetcher;

// OAID binder call (OAIDService.RemoteCaller); the same role as OaidFetcher.
public interface BinderQuery extends OaidFetcher {
    String getIdFromBinder(IBinder binder) throws RemoteException;

    @Override
    default String fetch(IBinder binder) throws Exception {
        return getIdFromBinder(binder);
    }
}
