package app.jobs;

import app.work.JobKey;

/** Told when a job finishes. */
public interface JobListener {
    void onJobFinished(JobKey key, boolean reschedule);
}
