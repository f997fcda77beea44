/*
 * Keeps one result slot; cancel stores a Cancellation there through the same first-value-wins set.
 */
package futures;

public class SettableBaseFuture {
    public volatile Object value;

    public boolean set(Object v) {
        if (value != null) return false;
        value = v;
        return true;
    }

    public boolean cancel(boolean interrupt) {
        return set(new Cancellation(interrupt));
    }
}
