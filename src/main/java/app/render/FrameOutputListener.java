package app.render;

import androidx.media3.common.GlTextureInfo;

// Output side of a shader program.
public interface FrameOutputListener {
    default void onFrameAvailable(GlTextureInfo texture, long presentationTimeUs) {}

    void onEndOfInput();
}
