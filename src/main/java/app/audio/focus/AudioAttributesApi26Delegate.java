/*
 * Builds audio attributes through the API 26 attribute wrapper instead of the API 21 one used by
 * its base. It also sets usage on the held builder without the base's rewrite of 16 to 12.
 */
package app.audio.focus;

import app.wrapper.MultiDelegate;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

public final class AudioAttributesApi26Delegate extends MultiDelegate {

    @Override
    public final AudioAttributesImpl buildAudioAttributes() {
        return new AudioAttributesImplApi26(((AudioAttributes.Builder) value).build());
    }

    @Override
    public final MultiDelegate setUsage(int n) {
        ((AudioAttributes.Builder) value).setUsage(n);
        return this;
    }

    @Override // app.wrapper.MultiDelegate
    public final MultiDelegate setUsageValue(int n) {
        ((AudioAttributes.Builder) value).setUsage(n);
        return this;
    }

    /**
     * Kind 1 falls to the base constructor's default branch, which stores a new
     * AudioAttributes.Builder in value.
     */
    public AudioAttributesApi26Delegate(int kind) {
        super(kind);
    }
}
