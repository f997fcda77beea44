package session;

import app.bridge.SessionEntryHandler;

// A session store with the handler of its entries.
public class SessionBundle {
    public final SessionStore store;
    public final SessionEntryHandler handler;

    public SessionBundle(SessionStore store, SessionEntryHandler handler) {
        this.store = store;
        this.handler = handler;
    }
}
