// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecSelector.
package androidx.media3.exoplayer.mediacodec;

import java.util.List;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = MediaCodecUtil::getDecoderInfos;

    /**
     * Raw List here; media3 declares List<MediaCodecInfo>.
     */
    List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException;
}
