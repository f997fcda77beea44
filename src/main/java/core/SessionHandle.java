package core;

// Local DRM session; opened (state 4, opened with keys) from creation.
public class SessionHandle implements ActiveSession {
    public final SessionConfig config;
    public final int mode;

    public SessionHandle(SessionConfig config, int mode) {
        this.config = config;
        this.mode = mode;
    }

    @Override
    public int getState() {
        return 4;
    }
}
