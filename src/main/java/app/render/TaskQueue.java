/*
 * Buffers tasks in a locked deque and, for each submit, posts one runNext to the executor.
 */
package app.render;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Task queue on one executor; high-priority tasks go to the front.
public class TaskQueue {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void submit(Runnable task, boolean highPriority) {
        synchronized (tasks) {
            if (highPriority) tasks.addFirst(task); else tasks.addLast(task);
        }
        // Each run takes the current head, so a later high-priority task can run before an earlier
        // normal one.
        executor.execute(this::runNext);
    }

    void runNext() {
        Runnable r;
        synchronized (tasks) {
            r = tasks.poll();
        }
        if (r != null) r.run();
    }
}
