package app.oaid;

import android.os.IBinder;
import android.os.Parcel;

/** Reads the OAID from the Freeme (com.android.creator) ids supplier binder (getOAID, transaction 3). */
public class CreatorFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.creator.IdsSupplier");
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
