// Stand-in for androidx.lifecycle.LiveData.
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * setValue skips LiveData's main-thread check and calls every observer at once.
 */
public class LiveData {
    public final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
    public Object value;

    public void observeForever(Observer observer) {
        observers.addIfAbsent(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void setValue(Object value) {
        this.value = value;
        for (Observer observer : observers) {
            observer.onChanged(value);
        }
    }
}
