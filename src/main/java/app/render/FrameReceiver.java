package app.render;

import androidx.media3.common.GlTextureInfo;

// Takes a producer's output texture.
public interface FrameReceiver {
    void queueFrame(TextureSource source, GlTextureInfo texture, long presentationTimeUs);
}
