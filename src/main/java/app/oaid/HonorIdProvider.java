package app.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.Controller;
import callbacks.Listener;
import app.task.DispatchRunnable;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HonorIdProvider implements Controller {

	public final Context context;
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void setListener(Listener listener) {
		// With a null context, the listener is never called.
		if (context != null) {
			// Each call starts a new single-thread executor, so the lookup runs off the calling
			// thread; the executor's thread ends once the lookup is done.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new DispatchRunnable(10, this, listener, false));
			executor.shutdown();
		}
	}

	@Override
	public final boolean isReady() {
		if (context == null) {
			return false;
		}
		return AdvertisingIdClient.isAdvertisingIdAvailable(context);
	}

	public HonorIdProvider(Context context) {
		this.context = context;
	}
}
