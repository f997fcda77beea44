package app.support;

import app.work.JobKey;

/** Turns a job's key object into its JobKey. */
public final class JobKeyResolver {
    public static JobKey resolve(Object key) {
        return key instanceof JobKey ? (JobKey) key : new JobKey(String.valueOf(key));
    }
}
