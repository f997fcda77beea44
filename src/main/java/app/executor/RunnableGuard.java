/*
 * Runs queued commands one at a time on the wrapped executor, in the order they were given.
 */
package app.executor;

import app.media.EventTask;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Serial executor: one task at a time; finish() starts the next queued one.
public class RunnableGuard implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public RunnableGuard(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new EventTask(15, this, command));
        // Starts work only when no task is active; otherwise the new task waits until finish is
        // called.
        if (active == null) {
            finish();
        }
    }

    public synchronized void finish() {
        // poll yields null on an empty queue, which leaves active null so the next execute starts
        // directly.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
