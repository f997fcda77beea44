/*
 * Per-thread flag; isActive stays false until this thread stores TRUE.
 */
package app.dispatch;

public class ThreadGuard {
    public final ThreadLocal<Boolean> active = new ThreadLocal<>();

    public boolean isActive() {
        return Boolean.TRUE.equals(active.get());
    }
}
