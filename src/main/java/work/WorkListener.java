package work;

import app.bridge2.JobSpec;

public interface WorkListener {
    void onExecuted(JobSpec id, boolean needsReschedule);
}
