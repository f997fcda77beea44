// Stand-in for androidx.media3.extractor.TrackOutput.
package androidx.media3.extractor;

import androidx.media3.common.util.ParsableByteArray;

public interface TrackOutput {
    void sampleData(ParsableByteArray data, int length);

    /**
     * cryptoData is CryptoData in media3.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
