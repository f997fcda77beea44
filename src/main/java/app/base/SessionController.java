package app.base;

import app.media.session.SessionEventListener;

/** Joins a session to the listener that receives its session events. */
public class SessionController {
    public final SessionEventListener listener;
    public BaseSession session;

    public SessionController(SessionEventListener listener) {
        this.listener = listener;
    }

    public void attach(BaseSession session) {
        this.session = session;
    }
}
