package app.oaid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import callbacks.Listener;
import callbacks.OaidException;

import java.util.Objects;

/**
 * A one-shot connection: it fetches once, then unbinds itself.
 */
public final class OaidServiceConnection implements ServiceConnection {

	public final OaidFetcher oaidFetcher;
	public final Context context;
	public final Listener callback;

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		Listener callback = this.callback;
		Context context = this.context;
		componentName.getClassName();
		try {
			// A non-empty result goes to onError; a null or empty result, or any exception from
			// fetch, goes to onDone.
			String fetch = oaidFetcher.fetch(iBinder);
			if (fetch == null || fetch.length() == 0) {
				throw new OaidException("OAID/AAID acquire failed");
			}
			callback.onError(fetch);
		}
        catch (Exception e) {
			callback.onDone();
		}
        finally {
			// The unbind is attempted on every path so the service is not left bound; errors are
			// ignored.
			try {
				context.unbindService(this);
				componentName.getClassName();
			} catch (Exception e) {
			}
		}
    }

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		componentName.getClassName();
	}

	public static void bindAndFetch(Context context, Intent intent, Listener callback, OaidFetcher oaidFetcher) {
		OaidServiceConnection connection = new OaidServiceConnection(context, callback, oaidFetcher);
		try {
			// Flag 1 is Context.BIND_AUTO_CREATE. A false return or any exception is reported
			// through onDone.
			if (!connection.context.bindService(intent, connection, 1)) {
				throw new OaidException("Service binding failed");
			}
			Objects.toString(intent);
		} catch (Exception e) {
			connection.callback.onDone();
		}
	}

	/**
	 * Keeping the application context stops the connection from holding an Activity past its
	 * lifetime.
	 */
	public OaidServiceConnection(Context context, Listener callback, OaidFetcher oaidFetcher) {
		if (context instanceof Application) {
			this.context = context;
		} else {
			this.context = context.getApplicationContext();
		}
		this.callback = callback;
		this.oaidFetcher = oaidFetcher;
	}
}
