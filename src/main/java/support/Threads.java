/*
 * Guard that throws IllegalStateException unless the caller runs on the main looper's thread,
 * including on threads without a looper.
 */
package support;

import android.os.Looper;

public final class Threads {
    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
