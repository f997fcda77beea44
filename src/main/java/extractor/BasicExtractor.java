package extractor;

import androidx.media3.extractor.Extractor;

// Extractor that recognises no format.
public class BasicExtractor implements Extractor {
}
