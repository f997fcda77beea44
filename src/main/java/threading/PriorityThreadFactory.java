/*
 * Names each new thread flutter-worker-N, where N counts 0, 1, 2 across calls; the thread keeps
 * its default priority.
 */
package threading;

import java.util.concurrent.ThreadFactory;

/** Numbered worker threads. */
public class PriorityThreadFactory implements ThreadFactory {
    public int nextId;

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("flutter-worker-" + nextId++);
        return t;
    }
}
