package app.session;

import androidx.media3.common.util.Consumer;

import app.media.session.SessionState;

/** Receives session states (the TaskDispatcher kind 3 target). */
public interface SessionHost extends Consumer<SessionState> {
}
