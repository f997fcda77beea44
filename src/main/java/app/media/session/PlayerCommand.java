/*
 * Runnable that PlayerEventHandler queues after stamping what and source onto it; running it
 * toggles the handler's player between play and pause.
 */
package app.media.session;

import app.media.source.MediaSource;

public class PlayerCommand implements Runnable {
    public final PlayerEventHandler handler;
    public final int kind;
    public int what;
    public MediaSource source;

    public PlayerCommand(PlayerEventHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 8: play/pause button on the handler's player.
        SessionPlayer p = handler.player;
        // playWhenReady alone decides the direction: true pauses and false plays, whatever
        // playbackState is.
        if (p.playWhenReady) {
            p.pause();
        } else {
            p.play();
        }
    }
}
