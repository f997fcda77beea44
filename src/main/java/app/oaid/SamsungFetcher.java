package app.oaid;

import android.os.IBinder;

/** Reads the OAID from the Samsung device-id service binder (getOAID, transaction 1). */
public class SamsungFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        return OaidFetcher.transact(binder, "com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }
}
