// Stand-in for the R8-renamed androidx.lifecycle.LiveData (j = removeObserver).
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class C_2 {
    public final CopyOnWriteArrayList<D_2> observers = new CopyOnWriteArrayList<>();
    public Object value;

    public void observeForever(D_2 observer) {
        observers.addIfAbsent(observer);
    }

    public void j(D_2 observer) {
        observers.remove(observer);
    }

    public void setValue(Object value) {
        this.value = value;
        for (D_2 observer : observers) {
            observer.onChanged(value);
        }
    }
}
