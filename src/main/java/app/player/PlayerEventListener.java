package app.player;

// Hears player state changes with a reason/index.
public interface PlayerEventListener {
    void onChanged(PlayerSnapshot snapshot, int index);
}
