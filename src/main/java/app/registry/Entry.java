package app.registry;

// Registry entry; each refresh bumps its version.
public class Entry {
    public final EntryKey key;
    public int version;

    public Entry(EntryKey key) {
        this.key = key;
    }
}
