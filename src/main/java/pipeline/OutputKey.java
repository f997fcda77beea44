/*
 * Wraps one fixed identifier object of any type.
 */
package pipeline;

public class OutputKey {
    public final Object id;

    public OutputKey(Object id) {
        this.id = id;
    }
}
