/*
 * Receives state changes as untyped objects.
 */
package pipeline;

public interface StateObserver {
    void onStateChanged(Object state);
}
