/*
 * Binds to a service that exposes an advertising ID, reads the ID through the supplied OaidFetcher
 * once connected, and reports the outcome to the listener. bindAndFetch starts the process, and a
 * failed bind is reported straight away. onServiceConnected does the read and then unbinds
 * whatever the result.
 */
package app.oaid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import callbacks.Listener;
import callbacks.OaidException;

public final class OaidServiceConnection implements ServiceConnection {

	public final OaidFetcher oaidFetcher;
	public final Context context;
	public final Listener callback;

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		try {
			// A non-empty result goes to onOaidReceived; a null or empty result, or any exception
			// from fetch, goes to onOaidUnavailable.
			String oaid = oaidFetcher.fetch(iBinder);
			if (oaid == null || oaid.length() == 0) {
				throw new OaidException("OAID/AAID acquire failed");
			}
			callback.onOaidReceived(oaid);
		}
        catch (Exception e) {
			callback.onOaidUnavailable();
		}
        finally {
			try {
				// Unbinding in finally releases the connection after success or failure; an
				// exception from unbindService is swallowed so it cannot replace the callback
				// already made.
				context.unbindService(this);
			} catch (Exception e) {
			}
		}
    }

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
	}

	public static void bindAndFetch(Context context, Intent intent, Listener callback, OaidFetcher oaidFetcher) {
		// The constructor swaps in the application context, so binding here and unbinding later go
		// through the same context.
		OaidServiceConnection connection = new OaidServiceConnection(context, callback, oaidFetcher);
		try {
			// A false return or any exception is reported through onOaidUnavailable.
			if (!connection.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				throw new OaidException("Service binding failed");
			}
		} catch (Exception e) {
			connection.callback.onOaidUnavailable();
		}
	}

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
