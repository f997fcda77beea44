// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener.
package androidx.media3.exoplayer.audio;

import android.os.Handler;
import androidx.media3.exoplayer.CodecParameters;

public interface AudioRendererEventListener {
    default void onAudioCodecParametersChanged(CodecParameters parameters) {}

    default void onAudioDecoderReleased(String decoderName) {}

    default void onAudioInputFormatChanged(androidx.media3.common.Format format, androidx.media3.exoplayer.DecoderReuseEvaluation evaluation) {}

    class EventDispatcher {
        public final Handler handler;
        public final AudioRendererEventListener listener;

        public EventDispatcher(Handler handler, AudioRendererEventListener listener) {
            // A null handler is kept even when a listener is set, while media3 requires a handler
            // whenever the listener is not null.
            this.handler = handler;
            this.listener = listener;
        }
    }
}
