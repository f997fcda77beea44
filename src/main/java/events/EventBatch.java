/*
 * Holds one untyped events payload, which callers may replace later.
 */
package events;

public class EventBatch {
    public Object events;

    public EventBatch(Object events) {
        this.events = events;
    }
}
