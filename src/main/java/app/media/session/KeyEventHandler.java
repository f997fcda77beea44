/*
 * Pairs a fixed player control with one mutable pending-event slot.
 */
package app.media.session;

public class KeyEventHandler {
    public final PlayerControl control;
    public Object pendingEvent;

    public KeyEventHandler(PlayerControl control) {
        this.control = control;
    }
}
