/*
 * Tracks one activity through relaunch: onActivityDestroyed marks it destroyed, onActivityStarted
 * marks it started, and the first pause after destruction, by an instance with the same hash code
 * and with no start seen, posts the stop call to the front of the main queue.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity being relaunched; once it is destroyed, stops it through the reflected hook so its state is saved. */
public class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;
    public final int recreatingHashCode;
    public boolean started, destroyed, stopQueued;

    public RecreationCallbacks(Activity activity) {
        this.activity = activity;
        // The hash code is kept because the activity reference is cleared on destroy, and the
        // later pause is matched only by hash.
        this.recreatingHashCode = activity.hashCode();
    }

    @Override public void onActivityCreated(Activity a, Bundle b) {}
    @Override public void onActivityResumed(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}

    @Override
    public void onActivityStarted(Activity a) {
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        // stopQueued limits this branch to one run per callbacks object.
        if (destroyed && !stopQueued && !started && a.hashCode() == recreatingHashCode) {
            stopQueued = true;
            // The token is captured now, so the posted task uses the value current at pause time
            // even if the field changes afterwards.
            final Object token = currentlyRecreatingToken;
            try {
                // Reflection failures here and inside the posted task are swallowed, so the
                // lifecycle callback does not throw.
                final Object thread = RecreateHelper.mainThreadField.get(a);
                RecreateHelper.mainHandler.postAtFrontOfQueue(() -> {
                    try {
                        if (RecreateHelper.performStopHook != null) {
                            RecreateHelper.performStopHook.invoke(thread, token, false, "AppCompat recreation");
                        } else {
                            RecreateHelper.legacyStopHook.invoke(thread, token, false);
                        }
                    } catch (Throwable ignored) {
                    }
                });
            } catch (Throwable ignored) {
            }
            // Cleared once the stop is queued, so this object no longer holds the activity.
            activity = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            activity = null;
            destroyed = true;
        }
    }
}
