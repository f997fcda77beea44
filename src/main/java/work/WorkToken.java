package work;

import app.bridge.JobSpec;

/**
 * Immutable wrapper around one JobSpec id; the id may be null.
 */
public class WorkToken {
    public final JobSpec id;

    public WorkToken(JobSpec id) {
        this.id = id;
    }
}
