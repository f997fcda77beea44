package app.mapping;

public class EventHolder implements upstream.StreamParser {
    public int kind;
    public Object compressor;

    public EventHolder(Object compressor) {
        this.compressor = compressor;
    }

    // Entry-transformer role: the held object is a ValueTransformer.
    public Object transformEntry(Object key, Object value) {
        return ((ValueTransformer) compressor).transform(key, value);
    }

    public EventHolder(int kind, Object compressor) {
        this.kind = kind;
        this.compressor = compressor;
    }

    // Wrapping-parser role (FilteringManifestParser): parsing goes to the held parser.
    @Override
    public Object parseXmlFromUri(android.net.Uri uri, upstream.SourceInputStream stream) throws java.io.IOException {
        return ((upstream.StreamParser) compressor).parseXmlFromUri(uri, stream);
    }
}
