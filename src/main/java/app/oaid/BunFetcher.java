package app.oaid;

import android.os.IBinder;

/** Reads the OAID from the MSA (com.mdid.msa) id service binder (getOAID, transaction 3). */
public class BunFetcher implements OaidFetcher {
    @Override
    public String fetch(IBinder binder) throws Exception {
        return OaidFetcher.transact(binder, "com.bun.lib.MsaIdInterface", 3);
    }
}
