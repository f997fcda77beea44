// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecUtil: platform decoders for a mime type.
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import java.util.ArrayList;
import java.util.List;

public final class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) { super("Failed to query underlying media codecs", cause); }
    }

    private MediaCodecUtil() {}

    /**
     * Returns platform android.media.MediaCodecInfo objects, unlike media3, which returns its own
     * MediaCodecInfo wrappers and caches the query results.
     */
    public static List<MediaCodecInfo> getDecoderInfos(String mime, boolean secure, boolean tunneling) throws DecoderQueryException {
        List<MediaCodecInfo> out = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    // A secure or tunneled request lists only decoders that support that feature.
                    if (type.equalsIgnoreCase(mime)) {
                        MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                        if ((!secure || caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
                                && (!tunneling || caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback))) {
                            out.add(info);
                        }
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return out;
    }
}
