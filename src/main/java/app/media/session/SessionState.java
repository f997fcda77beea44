/*
 * Stores playback parameters and metadata and notifies listeners synchronously after each field
 * update.
 */
package app.media.session;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;

import java.util.ArrayList;
import java.util.List;

// Session-side player state; listeners are told of each change.
public class SessionState {
    public PlaybackParameters playbackParameters;
    public MediaMetadata mediaMetadata;
    public final List<ListenerTarget> targets = new ArrayList<>();

    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        // Listeners are notified even when the new value equals the old one.
        playbackParameters = parameters;
        notifyTargets();
    }

    public void onMediaMetadataChanged(MediaMetadata metadata) {
        mediaMetadata = metadata;
        notifyTargets();
    }

    public void notifyTargets() {
        // Iterating a copy lets listeners register or unregister during notification; ones added
        // now first hear the next change.
        for (ListenerTarget t : new ArrayList<>(targets)) {
            t.onStateChanged(this);
        }
    }
}
