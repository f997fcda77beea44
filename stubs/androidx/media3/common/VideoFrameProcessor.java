// Stand-in for androidx.media3.common.VideoFrameProcessor (only its listener is used).
package androidx.media3.common;

public interface VideoFrameProcessor {
    interface Listener {
        default void onOutputSizeChanged(int width, int height) {}

        default void onOutputFrameAvailableForRendering(long presentationTimeUs) {}

        void onError(VideoFrameProcessingException exception);

        void onEnded();
    }
}
