/*
 * Runnable carrying a kind and two operands; run acts only for kind 12, unregistering the second
 * operand as lifecycle callbacks from the first, and does nothing for any other kind.
 */
package app.concurrent;

import android.app.Application;

// Runnable over two values; 12: unregister lifecycle callbacks from the application.
public class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}
