package app.oaid;

import android.os.IBinder;

/** Reads the OAID from the Freeme (com.android.creator) ids supplier binder (getOAID, transaction 3). */
public class CreatorFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        return OaidFetcher.transact(binder, "com.android.creator.IdsSupplier", 3);
    }
}
