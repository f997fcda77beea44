/*
 * A single-assignment future: settle stores the first outcome under the lock, wakes blocked
 * getters and then runs the listeners queued before it. Outcomes are a plain value, a Failed
 * wrapper or a Cancelled marker, with NULL standing in for a null result so that null can mean
 * pending. completeWith copies another future's outcome into this one.
 */
package app.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A settable future: value is null while pending, then the result, a Failed or a Cancelled. */
public class FutureState implements ListenableFuture {
    public volatile Object value;
    public final List<Runnable> listeners = new ArrayList<>();

    public static final class Failed {
        public final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }
    }

    private boolean settle(Object v) {
        List<Runnable> run;
        synchronized (this) {
            // First writer wins; a later complete, fail or cancel leaves the value untouched and
            // returns false.
            if (value != null) {
                return false;
            }
            value = v;
            notifyAll();
            // Listeners are copied and cleared inside the lock and then run outside it, so none of
            // them runs while this future's lock is held.
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
        return true;
    }

    public boolean complete(Object result) {
        return settle(result == null ? NULL : result);
    }

    public boolean fail(Throwable error) {
        return settle(new Failed(error));
    }

    /** Completes with the outcome of another future, or with a plain value. */
    public void completeWith(Object result) {
        if (!(result instanceof Future)) {
            complete(result);
            return;
        }
        Future other = (Future) result;
        // Execution failures are unwrapped to their cause, and a cancelled source cancels this
        // future without interrupt.
        Runnable copy = () -> {
            try {
                complete(other.get());
            } catch (CancellationException e) {
                cancel(false);
            } catch (ExecutionException e) {
                fail(e.getCause() != null ? e.getCause() : e);
            } catch (Throwable e) {
                fail(e);
            }
        };
        if (other instanceof ListenableFuture) {
            ((ListenableFuture) other).addListener(copy, Runnable::run);
        } else {
            // A plain Future is read at once, so this call blocks until that future finishes.
            copy.run();
        }
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return settle(new Cancelled(mayInterrupt));
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (value == null) {
                // While pending, the listener is wrapped to run on its executor at settle time;
                // once done, it runs right away below.
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancelled;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) {
            wait();
        }
        return unwrap();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so spurious wakeups only shorten the wait: with a 100 ms
        // timeout and 40 ms elapsed, at most 60 ms more is waited.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return unwrap();
    }

    private Object unwrap() throws ExecutionException {
        Object v = value;
        if (v instanceof Cancelled) {
            throw new CancellationException("Task was cancelled.");
        }
        if (v instanceof Failed) {
            throw new ExecutionException(((Failed) v).error);
        }
        // The NULL sentinel is mapped back to a null result here.
        return v == NULL ? null : v;
    }

    static final Object NULL = new Object();
}
