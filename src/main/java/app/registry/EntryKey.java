package app.registry;

// Key of a registry entry.
public class EntryKey {
    public final String name;

    public EntryKey(String name) {
        this.name = name;
    }
}
