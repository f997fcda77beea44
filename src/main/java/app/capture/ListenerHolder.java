/*
 * Mutable holder of one untyped listener.
 */
package app.capture;

public class ListenerHolder {
    public Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
