// Stand-in for androidx.media3.common.util.ListenerSet: events go straight to every listener.
package androidx.media3.common.util;

import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }

    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public boolean released;

    // release(): no further events are delivered.
    public void d() {
        released = true;
        listeners.clear();
    }

    public void add(Object listener) { listeners.add(listener); }

    public void remove(Object listener) { listeners.remove(listener); }

    // queueEvent (+flush): the flag (event id, -1 = none) is not kept.
    public void f(int flag, Event event) {
        for (Object l : listeners) {
            event.invoke(l);
        }
    }

    public void post(int flag, Event event) { f(flag, event); }

    public void send(int flag, Event event) { f(flag, event); }
}
