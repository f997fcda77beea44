package app.render;

import androidx.media3.common.GlTextureInfo;

// Input side of a shader program.
public interface FrameInputListener {
    void onReadyForInput();

    void onFrameProcessed(GlTextureInfo texture);
}
