/*
 * Holds one audio focus request: gain, attributes, pause-when-ducked flag, handler and listener,
 * all fixed in the constructor. Below API 26, a listener whose handler runs off the main looper is
 * wrapped in HandlerFocusListener. From API 26, a platform request object is built eagerly through
 * FocusRequests.create. DEFAULT_ATTRIBUTES is built once at class load from a delegate's builder
 * with usage 1. equals and hashCode compare the same five fields.
 */
package app.audio.focus;

import app.wrapper.MultiDelegate;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioAttributesImpl;

import java.util.Objects;

import listeners.FocusChangeCallback;

public final class AudioFocusRequestCompat {
    public static final AudioAttributesCompat DEFAULT_ATTRIBUTES;
    public final int focusGain;
    public final AudioAttributesCompat audioAttributes;
    public final boolean willPauseWhenDucked;
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * Platform request from FocusRequests.create on API 26 and above; null below API 26.
     */
    public final Object focusRequest;

    static {
        MultiDelegate delegate;
        if (Build.VERSION.SDK_INT >= 26) {
            delegate = new AudioAttributesApi26Delegate(1);
        } else {
            delegate = new MultiDelegate(1);
        }
        // On the base class this goes through setUsage's 16-to-12 rewrite; 1 passes through
        // unchanged on both paths.
        delegate.setUsageValue(1);
        final AudioAttributesImpl buildAudioAttributes = delegate.buildAudioAttributes();
        final AudioAttributesCompat compatAttributes = new AudioAttributesCompat(0);
        // mImpl is overwritten right after construction, so the built impl backs
        // DEFAULT_ATTRIBUTES whatever the constructor argument set up.
        compatAttributes.mImpl = buildAudioAttributes;
        DEFAULT_ATTRIBUTES = compatAttributes;
    }

    public AudioFocusRequestCompat(final int focusGain, final FocusChangeCallback focusChangeListener, final Handler handler, final AudioAttributesCompat audioAttributes, final boolean willPauseWhenDucked) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        // Below API 26 the handler is dereferenced, so a null handler throws NullPointerException
        // here. Callbacks are rerouted through the handler only when it runs off the main looper.
        if (Build.VERSION.SDK_INT < 26 && handler.getLooper() != Looper.getMainLooper()) {
            this.focusChangeListener = new HandlerFocusListener(focusChangeListener, handler);
        } else {
            this.focusChangeListener = focusChangeListener;
        }
        AudioAttributes e = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // With null audioAttributes, a null AudioAttributes is passed on to
            // FocusRequests.create.
            if (audioAttributes != null) {
                e = (AudioAttributes) audioAttributes.mImpl.getAudioAttributes();
            }
            this.focusRequest = FocusRequests.create(focusGain, e, willPauseWhenDucked, this.focusChangeListener, handler);
        } else {
            this.focusRequest = null;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioFocusRequestCompat)) {
            return false;
        }
        final AudioFocusRequestCompat audioFocusRequestCompat = (AudioFocusRequestCompat) o;
        // focusRequest is left out of equality and hashing; it is built from the compared fields,
        // so requests with equal inputs compare equal even when their platform objects differ.
        return this.focusGain == audioFocusRequestCompat.focusGain && this.willPauseWhenDucked == audioFocusRequestCompat.willPauseWhenDucked && Objects.equals(this.focusChangeListener, audioFocusRequestCompat.focusChangeListener) && Objects.equals(this.handler, audioFocusRequestCompat.handler) && Objects.equals(this.audioAttributes, audioFocusRequestCompat.audioAttributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.focusGain, this.focusChangeListener, this.handler, this.audioAttributes, this.willPauseWhenDucked);
    }
}
