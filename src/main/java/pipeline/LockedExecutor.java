package pipeline;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// CameraExecutor: runs tasks on its delegate; the delegate is swapped or shut down under lock.
public class LockedExecutor implements Executor {
    public final Object lock = new Object();
    public ExecutorService delegate;

    public LockedExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            delegate.execute(task);
        }
    }
}
