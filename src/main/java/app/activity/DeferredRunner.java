/*
 * Each execute call, under the shared lock, clears posted and runs the report callback only when
 * no reporter is pending and reported is still false, then sets reported so execute never runs it
 * again.
 */
package app.activity;

// Fully-drawn reporter: the report runs once no reporter is pending.
public class DeferredRunner {
    public final Object lock = new Object();
    public final Runnable onReport;
    public int pendingReporters;
    public boolean posted;
    public boolean reported;

    public DeferredRunner(Runnable onReport) {
        this.onReport = onReport;
    }

    public static void execute(DeferredRunner r) {
        synchronized (r.lock) {
            r.posted = false;
            if (r.pendingReporters == 0 && !r.reported) {
                r.reported = true;
                r.onReport.run();
            }
        }
    }
}
