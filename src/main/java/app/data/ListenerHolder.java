/*
 * Holds a single untyped listeners object, assigned once at construction and never replaced.
 */
package app.data;

public class ListenerHolder {
    public final Object listeners;

    public ListenerHolder(Object listeners) {
        this.listeners = listeners;
    }
}
