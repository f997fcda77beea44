/*
 * Reports a failure without passing any reason or cause.
 */
package app.failure;

public interface FailureCallback {
    void onFailure();
}
