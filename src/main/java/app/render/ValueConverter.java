/*
 * Receives frame processing errors raised by the video graph.
 */
package app.render;

import androidx.media3.common.VideoFrameProcessingException;

// Video graph error listener.
public interface ValueConverter {
    void onVideoFrameProcessingError(VideoFrameProcessingException exception);
}
