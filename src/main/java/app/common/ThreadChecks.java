package app.common;

public final class ThreadChecks {
    // Throws IllegalStateException off the main thread.
    public static void verify() {
        support.Threads.checkMainThread();
    }
}
