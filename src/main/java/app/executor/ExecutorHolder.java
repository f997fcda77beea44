package app.executor;

import java.util.concurrent.ExecutorService;

/** An executor service tagged with a kind. */
public final class ExecutorHolder {
    public final int kind;
    public final ExecutorService executor;

    public ExecutorHolder(int kind, ExecutorService executor) {
        this.kind = kind;
        this.executor = executor;
    }
}
