package app.codec;

import android.media.MediaCodecInfo;
import android.util.Range;

/**
 * Scores an encoder for a MIME type: kind 0 gives the distance between the requested bitrate and the
 * supported bitrate range, any other kind gives 0 if the bitrate mode is supported, else the maximum cost.
 */
public final class BitrateCapabilityCheck implements BitrateCheck {
    /**
     * Selects the scoring rule: 0 compares bitrates, any other value checks bitrate-mode support.
     */
    public final int kind;

    public final String mimeType;

    public final int value;

    public BitrateCapabilityCheck(String mimeType, int value, int kind) {
        this.kind = kind;
        this.mimeType = mimeType;
        this.value = value;
    }

    @Override
    public final int cost(MediaCodecInfo mediaCodecInfo) {
        switch (this.kind) {
            case 0:
                MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType(this.mimeType).getVideoCapabilities();
                Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                // Zero when value lies in the range, otherwise its distance to the nearest bound:
                // range 1000000..20000000 with value 25000000 costs 5000000.
                return Math.abs(bitrateRange.clamp(this.value) - this.value);
            default:
                MediaCodecInfo.EncoderCapabilities encoderCapabilities = mediaCodecInfo.getCapabilitiesForType(this.mimeType).getEncoderCapabilities();
                // Here value is a bitrate mode; MAX_VALUE marks the encoder as unusable.
                return encoderCapabilities.isBitrateModeSupported(this.value) ? 0 : Integer.MAX_VALUE;
        }
    }
}
