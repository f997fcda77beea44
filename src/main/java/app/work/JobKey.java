package app.work;

/** Identifies a job. */
public class JobKey {
    public final String id;

    public JobKey(String id) {
        this.id = id;
    }
}
