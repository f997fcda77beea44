// Stand-in for androidx.media3.exoplayer.video.VideoRendererEventListener.
package androidx.media3.exoplayer.video;

import android.os.Handler;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface VideoRendererEventListener {
    default void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {
    }

    /**
     * Only stores both; media3's dispatcher posts events via the handler.
     */
    class EventDispatcher {
        public final Handler handler;
        public final VideoRendererEventListener listener;

        public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
