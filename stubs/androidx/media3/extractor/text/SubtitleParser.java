// Stand-in for androidx.media3.extractor.text.SubtitleParser.
package androidx.media3.extractor.text;

public interface SubtitleParser {
    interface Factory {
        Factory UNSUPPORTED = format -> false;

        boolean supportsFormat(Object format);
    }
}
