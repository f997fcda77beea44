// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener (R8 names l, h; field b = listener).
package androidx.media3.exoplayer.audio;

import android.os.Handler;
import androidx.media3.exoplayer.CodecParameters;

public interface AudioRendererEventListener {
    // onAudioCodecParametersChanged.
    default void l(CodecParameters parameters) {}

    // onAudioDecoderReleased.
    default void h(String decoderName) {}

    default void onAudioInputFormatChanged(androidx.media3.common.Format format, androidx.media3.exoplayer.DecoderReuseEvaluation evaluation) {}

    class EventDispatcher {
        public final Handler a;
        public final AudioRendererEventListener b;
        public final AudioRendererEventListener listener;

        public EventDispatcher(Handler handler, AudioRendererEventListener listener) {
            this.a = handler;
            this.b = listener;
            this.listener = listener;
        }
    }
}
