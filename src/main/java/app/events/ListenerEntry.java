/*
 * Wraps one listener with its flag builder and its released and pending marks. Equality and hash
 * follow the wrapped listener alone, so a set of entries holds each listener once. Both methods
 * need a non-null listener.
 */
package app.events;

// media3 ListenerSet.ListenerHolder; invoker and supplier are the same flag builder.
public class ListenerEntry {
    public final Object listener;
    public final FlagBuilder invoker = new FlagBuilder();
    public final FlagBuilder supplier = invoker;
    public boolean released;
    public boolean pending;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerEntry && listener.equals(((ListenerEntry) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
