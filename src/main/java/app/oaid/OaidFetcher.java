package app.oaid;

import android.os.IBinder;
import android.os.Parcel;

/** Reads the OAID from a bound vendor service's binder. */
public interface OaidFetcher {
    String fetch(IBinder binder) throws Exception;

    /** Calls transaction code on the binder under the interface descriptor and reads the string it answers. */
    static String transact(IBinder binder, String descriptor, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
