/*
 * Callback that records a player together with a key event target.
 */
package app.media.session;

public interface ResultConsumer {
    void record(SessionPlayer player, KeyEventTarget target);
}
