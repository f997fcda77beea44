package executors;

import android.os.Handler;

// Runs callbacks on its handler, or inline when it has none.
public class CallbackExecutor {
    public final Handler handler;

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    public void execute(Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
