package app.jobs;

/** A running job and its key. */
public class JobInfo {
    public final Object key;

    public JobInfo(Object key) {
        this.key = key;
    }
}
