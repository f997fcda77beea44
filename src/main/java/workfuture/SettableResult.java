package workfuture;

// androidx.work SettableFuture: holds the first value set, or a CancelledMarker.
public class SettableResult<T> {
    public volatile Object value;

    public synchronized boolean set(T v) {
        if (value != null) return false;
        value = v;
        return true;
    }

    public synchronized boolean cancel(boolean interrupt) {
        if (value != null) return false;
        value = new CancelledMarker(interrupt);
        return true;
    }
}
