package app.media.session;

/** Receives a session state change together with the key event target it concerns. */
public interface SessionEventListener {
    void onEvent(SessionState state, KeyEventTarget key);
}
