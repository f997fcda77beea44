// Stand-in for an R8-merged media3 lambda class; kind 3 releases a WakeLockManager's wake lock off the caller thread.
package androidx.media3.common.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final AtomicBoolean flag;

    public a_2(int kind, Object target, AtomicBoolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 3 && flag.get()) {
            ((WakeLockManager.Internal) target).release();
        }
    }
}
