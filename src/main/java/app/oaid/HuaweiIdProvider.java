/*
 * Reports whether Huawei's advertising ID can be obtained and starts an off-thread lookup for it.
 * isReady first asks the Huawei identifier client and then falls back to checking for three Huawei
 * packages. setListener hands kind 11, this provider and the listener to a DispatchRunnable on a
 * fresh executor.
 */
package app.oaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import callbacks.Controller;
import callbacks.Listener;
import app.task.DispatchRunnable;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HuaweiIdProvider implements Controller {

	public final Context context;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void setListener(Listener listener) {
		// With a null context nothing runs and the listener is never called.
		if (context != null) {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new DispatchRunnable(11, this, listener, false));
			// shutdown lets the queued task finish and then ends the executor's thread; it does
			// not cancel the task.
			executor.shutdown();
		}
	}

	@Override
	public final boolean isReady() {
		if (context == null) {
			return false;
		}
		// getPackageInfo throws NameNotFoundException for a package that is not installed; the next
		// package is then tried, and any other exception, or a missing last package, yields false.
		try {
			if (AdvertisingIdClient.isAdvertisingIdAvailable(context)) {
				return true;
			}
			PackageManager packageManager = context.getPackageManager();
			try {
				if (packageManager.getPackageInfo("com.huawei.hwid", 0) != null) {
					return true;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			try {
				if (packageManager.getPackageInfo("com.huawei.hwid.tv", 0) != null) {
					return true;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			return packageManager.getPackageInfo("com.huawei.hms", 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public HuaweiIdProvider(Context context) {
		this.context = context;
	}
}
