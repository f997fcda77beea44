package app.support;

import androidx.media3.common.GlTextureInfo;

import app.render.FrameInputListener;
import app.render.FrameOutputListener;

// Default no-op frame listeners (kinds 23 input, 24 output) used until real ones are set.
public class FloatingWindowManager implements FrameInputListener, FrameOutputListener {
    public final int kind;

    public FloatingWindowManager(int kind) {
        this.kind = kind;
    }

    @Override public void onReadyForInput() {}

    @Override public void onFrameProcessed(GlTextureInfo texture) {}

    @Override public void onEndOfInput() {}
}
