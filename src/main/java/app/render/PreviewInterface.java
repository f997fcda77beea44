/*
 * Frames enter through queueInputFrame; the consumer hears readiness and finished frames, the
 * output callback gets results, and errors reach listeners on their given executor.
 */
package app.render;

import androidx.media3.common.GlObjectsProvider;
import androidx.media3.common.GlTextureInfo;

import java.util.concurrent.Executor;

// GL shader program as seen by preview.
public interface PreviewInterface {
    void setConsumer(FrameInputListener consumer);

    void requestRelease();

    void queueInputFrame(GlObjectsProvider glObjectsProvider, GlTextureInfo inputTexture, long frameTimeUs);

    void onFrameRendered(GlTextureInfo texture);

    void setCallback(OutputCallback callback);

    void flush();

    void release();

    void addListener(Executor executor, ErrorCallback listener);
}
