package app.bridge;

// WorkGenerationalId: a work spec id and its generation.
public class JobSpec {
    public final String workSpecId;
    public final int generation;

    public JobSpec(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
