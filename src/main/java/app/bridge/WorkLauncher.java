/*
 * Stops the work identified by a token, passing an integer stop reason.
 */
package app.bridge;

import work.WorkToken;

public interface WorkLauncher {
    void stopWork(WorkToken token, int reason);
}
