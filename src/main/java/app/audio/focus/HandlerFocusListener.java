/*
 * Receives audio focus changes and re-posts each one to the callback on the thread of the handler
 * given at construction.
 */
package app.audio.focus;

import android.media.AudioManager;
import android.os.Handler;

import listeners.FocusChangeCallback;

// Delivers focus changes on the given handler's thread (OnAudioFocusChangeListenerHandlerCompat).
public final class HandlerFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final FocusChangeCallback listener;
    public final Handler handler;

    public HandlerFocusListener(FocusChangeCallback listener, Handler handler) {
        this.listener = listener;
        // A fresh Handler on the given handler's looper, so every post lands on that looper's
        // thread.
        this.handler = new Handler(handler.getLooper());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.post(() -> listener.onAudioFocusChange(focusChange));
    }
}
