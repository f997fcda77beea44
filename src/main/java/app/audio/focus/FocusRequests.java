/*
 * Builds an AudioFocusRequest from the focus gain, optional audio attributes, the
 * pause-when-ducked flag and a listener called on the given handler.
 */
package app.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

// Builds the platform AudioFocusRequest (API 26+).
public final class FocusRequests {
    private FocusRequests() {}

    public static Object create(int focusGain, AudioAttributes attributes, boolean pauseWhenDucked,
            AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(focusGain);
        // Attributes are optional; when null, the builder's own default attributes stay in place.
        if (attributes != null) {
            builder.setAudioAttributes(attributes);
        }
        return builder.setWillPauseWhenDucked(pauseWhenDucked)
                .setOnAudioFocusChangeListener(listener, handler)
                .build();
    }
}
