package app.common;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    private static final Executor DIRECT = Runnable::run;

    // Runs each task on the calling thread.
    public static Executor direct() {
        return DIRECT;
    }
}
