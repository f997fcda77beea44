/*
 * Carries what request processing needs: the listener, control and session providers, the graph
 * context, the thread holder and a config provider. All fields are final and set once in the
 * constructor. The class has no methods and only hands these references on.
 */
package app.dispatch;

import app.config.ConfigProvider;
import app.graph.UseCaseGraphContext;
import app.inject.Provider;

public class RequestProcessor {
    public final Provider listenerProvider;
    public final Provider controlProvider;
    public final UseCaseGraphContext context;
    public final Provider sessionProvider;
    public final Threads threads;
    public final ConfigProvider configProvider;

    public RequestProcessor(Provider listenerProvider, Provider controlProvider, UseCaseGraphContext context, Provider sessionProvider, Threads threads, ConfigProvider configProvider) {
        this.listenerProvider = listenerProvider;
        this.controlProvider = controlProvider;
        this.context = context;
        this.sessionProvider = sessionProvider;
        this.threads = threads;
        this.configProvider = configProvider;
    }
}
