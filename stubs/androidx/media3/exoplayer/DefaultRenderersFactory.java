// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory: one plain renderer per track type.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final class BaseRenderer implements Renderer {
        public final int trackType;
        public final Object output;

        public BaseRenderer(int trackType, Object output) {
            this.trackType = trackType;
            this.output = output;
        }

        public int getTrackType() {
            return trackType;
        }
    }

    public final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    // Video (2), audio (1), text (3), metadata (5), in that order.
    public Renderer[] createRenderers(Handler handler, VideoRendererEventListener video, AudioRendererEventListener audio, TextOutput text, MetadataOutput metadata) {
        // No camera-motion or image renderer is created here, while media3 adds both after these
        // four.
        return new Renderer[]{new BaseRenderer(2, video), new BaseRenderer(1, audio), new BaseRenderer(3, text), new BaseRenderer(5, metadata)};
    }
}
