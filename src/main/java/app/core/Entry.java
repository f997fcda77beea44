/*
 * Pairs a fixed key with a live data whose reference can be replaced later; the getters return the
 * current values.
 */
package app.core;

import androidx.lifecycle.LiveData;

/** A keyed live data entry. */
public class Entry {
    public final String key;
    public LiveData liveData;

    public Entry(String key, LiveData liveData) {
        this.key = key;
        this.liveData = liveData;
    }

    public String getKey() {
        return key;
    }

    public LiveData getLiveData() {
        return liveData;
    }
}
