/*
 * Pairs a lock and a closed flag with a session whose current handle sits in an atomic reference.
 */
package control;

import java.util.concurrent.atomic.AtomicReference;

public class SessionHolder {
    public final Object lock = new Object();
    public final Session session = new Session();
    public boolean closed;

    public static class Session {
        public final AtomicReference<Object> currentHandle = new AtomicReference<>();
    }
}
