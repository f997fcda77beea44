// Stand-in for androidx.media3.extractor.ts.Ac4Extractor.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public class Ac4Extractor implements Extractor {
}
