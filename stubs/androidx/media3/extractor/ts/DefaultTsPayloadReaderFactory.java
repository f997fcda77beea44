// Stand-in for androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory.
package androidx.media3.extractor.ts;

import java.util.List;

/**
 * Stores arguments only; creates no readers.
 */
public class DefaultTsPayloadReaderFactory {
    public final int flags;
    public final List<?> closedCaptionFormats;

    public DefaultTsPayloadReaderFactory(int flags, List<?> closedCaptionFormats) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
