// Stand-in for androidx.media3.effect.GlShaderProgram.
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public interface GlShaderProgram {
    interface ErrorListener {
        void onError(VideoFrameProcessingException e);
    }
}
