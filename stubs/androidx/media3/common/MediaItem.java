// Stand-in for androidx.media3.common.MediaItem (R8 names: e clipping, a() buildUpon).
package androidx.media3.common;

public class MediaItem {
    public final String mediaId;
    public final android.net.Uri uri;
    public final ClippingConfiguration e;

    public MediaItem(String mediaId, android.net.Uri uri, ClippingConfiguration clipping) {
        this.mediaId = mediaId;
        this.uri = uri;
        this.e = clipping;
    }

    public static MediaItem fromUri(android.net.Uri uri) {
        return new MediaItem("", uri, new ClippingConfiguration(new ClippingConfiguration.Builder()));
    }

    public Builder a() {
        Builder b = new Builder();
        b.mediaId = mediaId;
        b.uri = uri;
        b.d = e.a();
        return b;
    }

    public static final class Builder {
        public String mediaId = "";
        public android.net.Uri uri;
        public ClippingConfiguration.Builder d = new ClippingConfiguration.Builder();

        public MediaItem a() {
            return new MediaItem(mediaId, uri, new ClippingConfiguration(d));
        }
    }

    // a = start ms, b = start us, c = end ms, d = end us (Long.MIN_VALUE = end of source).
    public static class ClippingConfiguration {
        public final long a;
        public final long b;
        public final long c;
        public final long d;

        public ClippingConfiguration(Builder builder) {
            this.a = builder.a;
            this.b = androidx.media3.common.util.Util.msToUs(builder.a);
            this.c = builder.c;
            this.d = androidx.media3.common.util.Util.msToUs(builder.c);
        }

        public Builder a() {
            Builder b = new Builder();
            b.a = this.a;
            b.c = this.c;
            return b;
        }

        public static final class Builder {
            public long a;
            public long c = Long.MIN_VALUE;
        }
    }
}
