/*
 * Wraps a coroutine Job; cancel passes the given cause, which may be null, to Job.cancel.
 */
package async;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public class CancelableJob {
    public final Job job;

    public CancelableJob(Job job) {
        this.job = job;
    }

    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
