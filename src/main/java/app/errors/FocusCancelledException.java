/*
 * Checked exception that carries only a message, with no cause attached.
 */
package app.errors;

public class FocusCancelledException extends Exception {
    public FocusCancelledException(String message) {
        super(message);
    }
}
