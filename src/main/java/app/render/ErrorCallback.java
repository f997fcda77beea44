package app.render;

import androidx.media3.common.VideoFrameProcessingException;

// Shader program error listener.
public interface ErrorCallback {
    void onError(VideoFrameProcessingException exception);
}
