/*
 * Wraps an ArrayList and copies its length into both count and size after the copy constructor,
 * add and remove; set keeps the length, so it skips that step. AbstractList's add(Object) and
 * addAll go through add(int, Object), so they update the fields too.
 */
package app.mapping;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

// Growable list whose public count/size fields track its length.
public class EventList extends AbstractList<Object> {
    public int count;
    public int size;
    protected final ArrayList<Object> items = new ArrayList<>();

    public EventList() {}

    public EventList(Collection<?> source) {
        items.addAll(source);
        sync();
    }

    @Override public Object get(int i) { return items.get(i); }

    @Override public int size() { return items.size(); }

    @Override public void add(int i, Object o) {
        items.add(i, o);
        sync();
    }

    @Override public Object set(int i, Object o) { return items.set(i, o); }

    @Override public Object remove(int i) {
        Object o = items.remove(i);
        sync();
        return o;
    }

    private void sync() {
        count = items.size();
        size = count;
    }
}
