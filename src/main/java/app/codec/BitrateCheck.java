package app.codec;

import android.media.MediaCodecInfo;

// Cost of an encoder for a request; lower is better (EncoderFallbackCost).
public interface BitrateCheck {
    int cost(MediaCodecInfo info);
}
