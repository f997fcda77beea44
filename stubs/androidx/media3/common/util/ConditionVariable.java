// Stand-in for androidx.media3.common.util.ConditionVariable.
package androidx.media3.common.util;

public class ConditionVariable {
    public boolean isOpen;

    public synchronized boolean open() {
        if (isOpen) return false;
        isOpen = true;
        notifyAll();
        return true;
    }

    public synchronized void block() throws InterruptedException {
        while (!isOpen) wait();
    }
}
