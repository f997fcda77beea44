/*
 * Runs one advertising-ID query and reports back through the listener. The provider object
 * supplies the handler and context, and the matching vendor client is called with that context.
 * Then a string-result runnable or a completion-with-error runnable is posted to that handler,
 * each carrying the kind.
 */
package app.task;

import android.content.Context;
import android.os.Handler;

import app.oaid.CompleteRunnable;
import app.oaid.HonorIdProvider;
import app.oaid.HuaweiIdProvider;
import app.oaid.StringResultRunnable;
import callbacks.Listener;
import callbacks.OaidException;

/** Off-main-thread vendor ad-id lookup: kind 10 Honor, kind 11 Huawei; the result is posted on the provider's main handler. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object provider;
    public final Listener listener;
    public final boolean flag;

    public DispatchRunnable(int kind, Object provider, Listener listener, boolean flag) {
        this.kind = kind;
        this.provider = provider;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        Handler handler;
        Context context;
        // Any kind other than 10 takes the Huawei branch. These casts sit outside the try, so a
        // provider of the wrong type throws from run instead of reaching the listener.
        if (kind == 10) {
            handler = ((HonorIdProvider) provider).mainHandler;
            context = ((HonorIdProvider) provider).context;
        } else {
            handler = ((HuaweiIdProvider) provider).mainHandler;
            context = ((HuaweiIdProvider) provider).context;
        }
        try {
            String id = kind == 10
                    ? com.hihonor.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).id
                    : com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            // A null or empty id counts as failure: this OaidException goes to the catch below and
            // is posted like any other error.
            if (id == null || id.length() == 0) {
                throw new OaidException("OAID/AAID acquire failed");
            }
            handler.post(new StringResultRunnable(listener, id, kind));
        } catch (Exception e) {
            // An OaidException passes through as is and any other exception is wrapped, so the
            // listener receives an OaidException in every failure case.
            OaidException error = e instanceof OaidException ? (OaidException) e : new OaidException(e);
            handler.post(new CompleteRunnable(listener, error, kind));
        }
    }
}
