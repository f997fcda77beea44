/*
 * Builds a session whose controller is created around a task dispatcher for the host and is
 * attached to this session before being stored.
 */
package app.session;

import app.base.BaseSession;
import app.base.SessionController;
import app.media.session.TaskDispatcher;

public final class SessionHolder extends BaseSession {
    public final SessionController delegate;

    public SessionHolder(SessionHost host) {
        SessionController controller = new SessionController(new TaskDispatcher(3, host));
        controller.attach(this);
        this.delegate = controller;
    }

    @Override
    public final void onChanged(boolean value) { }

}
