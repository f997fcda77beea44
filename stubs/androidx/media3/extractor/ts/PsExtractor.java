// Stand-in for androidx.media3.extractor.ts.PsExtractor.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public class PsExtractor implements Extractor {
}
