package app.jobs;

import java.util.ArrayList;
import java.util.HashMap;

/** Running jobs by id and the listeners told when one finishes (WorkManager Processor role). */
public class JobScheduler {
    public static final String TAG = "JobScheduler";
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
    public final HashMap<String, JobInfo> jobs = new HashMap<>();

    public JobInfo getJob(String id) {
        return jobs.get(id);
    }

    public JobInfo removeJob(String id) {
        return jobs.remove(id);
    }
}
