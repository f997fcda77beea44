/*
 * Wraps a Handler and keeps one static pool of message wrappers shared by every instance. obtain
 * reuses the most recently pooled wrapper or makes a new one when the pool is empty. recycle
 * returns a wrapper but keeps at most 50, and both methods lock the pool.
 */
package app.events;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;

public class HandlerWrapper {
    private static final List<MessageWrapper> POOL = new ArrayList<>();
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static MessageWrapper obtain() {
        synchronized (POOL) {
            return POOL.isEmpty() ? new MessageWrapper() : POOL.remove(POOL.size() - 1);
        }
    }

    static void recycle(MessageWrapper wrapper) {
        synchronized (POOL) {
            if (POOL.size() < 50) POOL.add(wrapper);
        }
    }
}
