/*
 * Bundles the graph context, the thread holder, the session state and three providers (session,
 * graph config and listener) into one object with no behaviour. Each field is final and set once
 * by the constructor, so changing any of them needs a new instance.
 */
package app.dispatch;

import app.graph.UseCaseGraphContext;
import app.inject.Provider;

public class CameraSession {
    public final UseCaseGraphContext context;
    public final Threads threads;
    public final SessionState state;
    public final Provider sessionProvider;
    public final Provider graphConfigProvider;
    public final Provider listenerProvider;

    public CameraSession(UseCaseGraphContext context, Threads threads, SessionState state, Provider sessionProvider, Provider graphConfigProvider, Provider listenerProvider) {
        this.context = context;
        this.threads = threads;
        this.state = state;
        this.sessionProvider = sessionProvider;
        this.graphConfigProvider = graphConfigProvider;
        this.listenerProvider = listenerProvider;
    }
}
