package app.core;

import androidx.lifecycle.C_2;

/** A keyed live data entry. */
public class Entry {
    public final String key;
    public C_2 liveData;

    public Entry(String key, C_2 liveData) {
        this.key = key;
        this.liveData = liveData;
    }

    public String getKey() {
        return key;
    }

    public C_2 getLiveData() {
        return liveData;
    }
}
