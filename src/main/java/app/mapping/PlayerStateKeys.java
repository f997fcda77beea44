package app.mapping;

// Transformed multimap: its entry transformer is held by holder.
public class PlayerStateKeys {
    public EventHolder holder;

    public PlayerStateKeys(EventHolder holder) {
        this.holder = holder;
    }
}
