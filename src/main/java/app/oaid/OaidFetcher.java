package app.oaid;

import android.os.IBinder;

/** Reads the OAID from a bound vendor service's binder. */
public interface OaidFetcher {
    String fetch(IBinder binder) throws Exception;
}
