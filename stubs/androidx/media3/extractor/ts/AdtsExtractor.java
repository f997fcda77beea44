// Stand-in for androidx.media3.extractor.ts.AdtsExtractor.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public class AdtsExtractor implements Extractor {
    public final int flags;

    public AdtsExtractor(int flags) {
        this.flags = flags;
    }
}
