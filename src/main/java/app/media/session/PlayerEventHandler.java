/*
 * Keeps a first-in, first-out queue of PlayerCommand objects bound to one player; commands wait
 * until a flush, either asked for at dispatch or called later.
 */
package app.media.session;

import app.media.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

// Queues player commands for a source; `now` runs the queue at once.
public class PlayerEventHandler {
    public final List<PlayerCommand> queue = new ArrayList<>();
    public final SessionPlayer player;

    public PlayerEventHandler(SessionPlayer player) {
        this.player = player;
    }

    public void dispatch(int what, PlayerCommand command, MediaSource source, boolean now) {
        // Stamps what and source onto the command itself, so reusing one instance overwrites its
        // earlier values.
        command.what = what;
        command.source = source;
        queue.add(command);
        if (now) {
            flush();
        }
    }

    public void flush() {
        while (!queue.isEmpty()) {
            // Removing before running means that work dispatched by a command is drained in the
            // same loop; if run throws, that command is already gone and the rest stay queued.
            queue.remove(0).run();
        }
    }
}
