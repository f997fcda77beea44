/*
 * Pairs a state provider with the thread holder; both are final and set at construction.
 */
package app.dispatch;

import app.inject.Provider;

public class StateMonitor {
    public final Provider stateProvider;
    public final Threads threads;

    public StateMonitor(Provider stateProvider, Threads threads) {
        this.stateProvider = stateProvider;
        this.threads = threads;
    }
}
