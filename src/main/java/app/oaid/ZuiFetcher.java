package app.oaid;

import android.os.IBinder;
import android.os.Parcel;

/** Reads the OAID from the ZUI device-id service binder (getOAID, transaction 1). */
public class ZuiFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
