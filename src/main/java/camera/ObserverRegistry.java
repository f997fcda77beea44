/*
 * Keeps observers in a copy-on-write set, so iteration sees a snapshot even while others register.
 * Null is never added and duplicates are stored once.
 */
package camera;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ObserverRegistry {
    public final Set<Object> observers = new CopyOnWriteArraySet<>();

    public void register(Object observer) {
        if (observer != null) observers.add(observer);
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }

    public void unregister(Object entry) {
        observers.remove(entry);
    }
}
