/*
 * Both defaults answer with already completed Guava futures. onCustomCommand gives a PlaybackState
 * holding -6, and onAddMediaItems gives back the same list it received, so implementers override
 * only what they change.
 */
package callback;

import app.media.session.KeyEventTarget;
import app.media.session.PlaybackState;
import app.media.session.PlayerControl;

import java.util.List;

import com.google.common.util.concurrent.Futures;

// Media session callback; defaults: custom commands unsupported (-6), items added as given.
public interface SessionCallback {
    default Object onCustomCommand(PlayerControl session, KeyEventTarget controller) {
        return Futures.immediateFuture(new PlaybackState(-6));
    }

    default Object onAddMediaItems(PlayerControl session, KeyEventTarget controller, List<?> items) {
        return Futures.immediateFuture(items);
    }
}
