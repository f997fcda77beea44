/*
 * Receives each new state as an untyped object.
 */
package listeners;

public interface StateListener {
    void onStateChanged(Object state);
}
