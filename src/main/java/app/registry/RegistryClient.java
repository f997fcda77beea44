package app.registry;

import java.util.Set;

// A connected client of a registry; selectedKeys null means all entries.
public class RegistryClient {
    public final Registry registry;
    public Object connection;
    public Set<EntryKey> selectedKeys;

    public RegistryClient(Registry registry, Object connection, Set<EntryKey> selectedKeys) {
        this.registry = registry;
        this.connection = connection;
        this.selectedKeys = selectedKeys;
    }

    public void detach() {
        connection = null;
    }
}
