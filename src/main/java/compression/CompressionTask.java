package compression;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

// A running compression: its cancel flag and the handler its callbacks are posted to.
public class CompressionTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final Handler handler;

    public CompressionTask(Handler handler) {
        this.handler = handler;
    }

    // The handler's thread must still be running to take the callbacks.
    public void checkAlive() {
        if (!handler.getLooper().getThread().isAlive()) {
            throw new IllegalStateException("Compression handler thread is dead");
        }
    }
}
