package app.media.session;

public final class SessionUpdater {
    // Registers the target and sends it the current state.
    public static void update(SessionState state, ListenerTarget target) {
        if (!state.targets.contains(target)) {
            state.targets.add(target);
        }
        target.onStateChanged(state);
    }
}
