/*
 * Runnable that captures a callback and a failure code; run hands that code to
 * onTypefaceRequestFailed, so the delivery can be posted to whichever thread should receive it.
 */
package sessions;

import connection.ConnectionCallback;

// Delivers a failed font request to its callback.
public class SessionStore implements Runnable {
    public final ConnectionCallback callback;
    public final int reason;

    public SessionStore(ConnectionCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
