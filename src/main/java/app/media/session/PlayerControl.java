/*
 * Routes session work to three collaborators. Custom commands and added media items go to the
 * callback, key events drive the player directly, and controller membership is checked against a
 * set. closed is a public flag that isClosed simply reports.
 */
package app.media.session;

import android.view.KeyEvent;

import app.mapping.ImmutableList;

import java.util.HashSet;
import java.util.Set;

// Session implementation: callback, player, connected controllers.
public class PlayerControl {
    public callback.SessionCallback callback;
    /**
     * This is the player that dispatchKeyEvent drives; the handler keeps its own player reference.
     */
    public SessionPlayer controllerKey;
    public PlayerEventHandler handler;
    public SessionState state = new SessionState();
    /**
     * KeyEventTarget does not override equals, so hasTarget succeeds only for the exact instance
     * that was added.
     */
    public final Set<KeyEventTarget> controllers = new HashSet<>();
    public boolean closed;

    public PlayerControl(callback.SessionCallback callback, SessionPlayer player, PlayerEventHandler handler) {
        this.callback = callback;
        this.controllerKey = player;
        this.handler = handler;
    }

    public KeyEventTarget resolveController(KeyEventTarget target) {
        return target;
    }

    /**
     * Both request methods pass this control and the target to the callback and return its answer
     * as a plain Object without inspecting it.
     */
    public Object handleRequest(KeyEventTarget target) {
        return callback.onCustomCommand(this, target);
    }

    public Object sendResult(KeyEventTarget target, ImmutableList items) {
        return callback.onAddMediaItems(this, target, items);
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean hasTarget(KeyEventTarget target) {
        return controllers.contains(target);
    }

    /**
     * Returns true for the seven handled key codes and false for any other, leaving the player
     * untouched in that case.
     */
    public boolean dispatchKeyEvent(KeyEvent event, boolean doubleTap, boolean fromNotification) {
        SessionPlayer p = controllerKey;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                p.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                p.pause();
                return true;
            // Headset hook and play/pause both toggle on playWhenReady; for example, a playing
            // state (true) becomes paused.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (p.playWhenReady) {
                    p.pause();
                } else {
                    p.play();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                // Stop only resets playbackState to 1; playWhenReady and the position stay as they
                // were.
                p.stop();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // Next moves ahead only when a later item exists; on the last item it does
                // nothing.
                p.seekToNextMediaItem();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                // At 5000 ms this rewinds the item to 0; at 2000 ms it steps back one item, or
                // rewinds if already at index 0.
                p.seekToPrevious();
                return true;
            default:
                return false;
        }
    }
}
