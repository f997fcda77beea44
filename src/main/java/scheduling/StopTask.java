/*
 * Wraps one launcher reference, kept as a plain Object.
 */
package scheduling;

public class StopTask {
    public final Object launcher;

    public StopTask(Object launcher) {
        this.launcher = launcher;
    }
}
