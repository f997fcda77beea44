/*
 * Immutable message and cause pair; the constructor checks neither for null.
 */
package app.failure;

/** A failed request's reason. */
public class Failure {
    public final String message;
    public final Throwable cause;

    public Failure(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }
}
