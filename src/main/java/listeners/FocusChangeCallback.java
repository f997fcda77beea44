package listeners;

import android.media.AudioManager;

// Audio focus change listener.
public interface FocusChangeCallback extends AudioManager.OnAudioFocusChangeListener {
}
