// Stand-in for androidx.media3.common.VideoFrameProcessingException.
package androidx.media3.common;

public class VideoFrameProcessingException extends Exception {
    public VideoFrameProcessingException(String message) {
        super(message);
    }

    public VideoFrameProcessingException(Throwable cause) {
        super(cause);
    }
}
