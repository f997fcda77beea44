package app.media.session;

import app.media.source.MediaSource;

public class PlayerCommand implements Runnable {
    public final PlayerEventHandler handler;
    public final int kind;
    public int what;
    public MediaSource source;
    public boolean done;

    public PlayerCommand(PlayerEventHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        done = true;
    }
}
