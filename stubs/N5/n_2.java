// Stand-in for a Play services Task: completes once; listeners run on their executor (now or at completion).
package N5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class n_2 {
    public boolean complete;
    public Object result;
    public Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public static n_2 forResult(Object value) {
        n_2 t = new n_2();
        t.setResult(value);
        return t;
    }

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

    // addOnCompleteListener
    public n_2 a(Executor executor, CompleteListener l) {
        whenDone(executor, () -> l.onComplete(this));
        return this;
    }

    // addOnFailureListener
    public n_2 c(Executor executor, FailureListener l) {
        whenDone(executor, () -> {
            if (exception != null) {
                l.onFailure(exception);
            }
        });
        return this;
    }

    // addOnSuccessListener
    public n_2 d(Executor executor, f_2 l) {
        whenDone(executor, () -> {
            if (exception == null) {
                l.c(result);
            }
        });
        return this;
    }
}
