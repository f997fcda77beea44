/*
 * Receives an activity result; ActivityLauncher passes a Pair of the result code and the Intent.
 */
package app.session;

public interface ResultCallback {
    void onResult(Object result);
}
