// Stand-in for androidx.media3.common.util.ConditionVariable (R8 name e = open).
package androidx.media3.common.util;

public class ConditionVariable {
    public boolean isOpen;

    public synchronized boolean e() {
        if (isOpen) return false;
        isOpen = true;
        notifyAll();
        return true;
    }

    public boolean open() {
        return e();
    }

    public synchronized void block() throws InterruptedException {
        while (!isOpen) wait();
    }
}
