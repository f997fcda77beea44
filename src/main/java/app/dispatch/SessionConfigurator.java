/*
 * Keeps the thread holder, session config, session workaround and graph config together as final
 * fields set once by the constructor. It has no methods, so a changed config needs a new instance.
 */
package app.dispatch;

import app.camera.GraphConfig;
import app.capture.SessionWorkaround;
import app.registry.SessionConfig;

public class SessionConfigurator {
    public final Threads threads;
    public final SessionConfig sessionConfig;
    public final SessionWorkaround workaround;
    public final GraphConfig graphConfig;

    public SessionConfigurator(Threads threads, SessionConfig sessionConfig, SessionWorkaround workaround, GraphConfig graphConfig) {
        this.threads = threads;
        this.sessionConfig = sessionConfig;
        this.workaround = workaround;
        this.graphConfig = graphConfig;
    }
}
