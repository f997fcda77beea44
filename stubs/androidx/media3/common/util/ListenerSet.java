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

    // No further events are delivered.
    public void release() {
        released = true;
        listeners.clear();
    }

    public void add(Object listener) { listeners.add(listener); }

    public void remove(Object listener) { listeners.remove(listener); }

    // queueEvent (+flush): the flag (event id, -1 = none) is not kept.
    public void sendEvent(int flag, Event event) {
        for (Object l : listeners) {
            event.invoke(l);
        }
    }
}
