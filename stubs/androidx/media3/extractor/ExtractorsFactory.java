// Stand-in for androidx.media3.extractor.ExtractorsFactory.
package androidx.media3.extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
