package work;

import app.bridge.JobSpec;

/**
 * Callback told when a job has executed and whether it needs rescheduling.
 */
public interface WorkListener {
    void onExecuted(JobSpec id, boolean needsReschedule);
}
