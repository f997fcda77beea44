package app.oaid;

import android.os.IBinder;

/** Reads the OAID from the ASUS SupplementaryDID service binder (getOAID, transaction 3). */
public class SupplementaryDidFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        return OaidFetcher.transact(binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }
}
