// Stand-in for androidx.media3.extractor.ts.Ac3Extractor.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public class Ac3Extractor implements Extractor {
}
