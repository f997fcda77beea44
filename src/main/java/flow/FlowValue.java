/*
 * Wraps one fixed reference to any value, possibly null.
 */
package flow;

public class FlowValue {
    public final Object value;

    public FlowValue(Object value) {
        this.value = value;
    }
}
