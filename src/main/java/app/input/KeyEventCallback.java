/*
 * Receives, as one boolean, whether a key event was handled.
 */
package app.input;

public interface KeyEventCallback {
    void onHandled(boolean handled);
}
