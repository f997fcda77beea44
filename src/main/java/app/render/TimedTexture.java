/*
 * Immutable pairing of a GL texture with its presentation time in microseconds, which the
 * compositor compares when matching frames across inputs.
 */
package app.render;

import androidx.media3.common.GlTextureInfo;

// A texture with its presentation time.
public class TimedTexture {
    public final GlTextureInfo texture;
    public final long presentationTimeUs;

    public TimedTexture(GlTextureInfo texture, long presentationTimeUs) {
        this.texture = texture;
        this.presentationTimeUs = presentationTimeUs;
    }
}
