// Stand-in for a Play services Task: completes once; listeners run on their executor (now or at completion).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {
    public boolean complete;
    public Object result;
    public Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public static Task forResult(Object value) {
        Task t = new Task();
        t.setResult(value);
        return t;
    }

    /**
     * Can be completed directly and more than once, the second call overwriting the result; Play
     * services completes tasks through TaskCompletionSource, which throws on a second completion.
     */
    public synchronized void setResult(Object value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : pending) {
            r.run();
        }
        pending.clear();
    }

    private synchronized void whenDone(Executor executor, Runnable r) {
        Runnable run = () -> executor.execute(r);
        if (complete) {
            run.run();
        } else {
            pending.add(run);
        }
    }

    public Task addOnCompleteListener(Executor executor, OnCompleteListener l) {
        whenDone(executor, () -> l.onComplete(this));
        return this;
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener l) {
        whenDone(executor, () -> {
            if (exception != null) {
                l.onFailure(exception);
            }
        });
        return this;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener l) {
        whenDone(executor, () -> {
            if (exception == null) {
                l.onSuccess(result);
            }
        });
        return this;
    }
}
