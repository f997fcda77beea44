/*
 * Callback that acts on one focus request at a point x, y.
 */
package control;

public interface FocusHandler {
    void handle(FocusRequest request);
}
