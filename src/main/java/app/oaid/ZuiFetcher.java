package app.oaid;

import android.os.IBinder;

/** Reads the OAID from the ZUI device-id service binder (getOAID, transaction 1). */
public class ZuiFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        return OaidFetcher.transact(binder, "com.zui.deviceidservice.IDeviceidInterface", 1);
    }
}
