// Stand-in for androidx.media3.common.MediaItem.
package androidx.media3.common;

public class MediaItem {
    public final String mediaId;
    public final android.net.Uri uri;
    public final ClippingConfiguration clippingConfiguration;

    public MediaItem(String mediaId, android.net.Uri uri, ClippingConfiguration clipping) {
        this.mediaId = mediaId;
        this.uri = uri;
        this.clippingConfiguration = clipping;
    }

    public static MediaItem fromUri(android.net.Uri uri) {
        return new MediaItem("", uri, new ClippingConfiguration(new ClippingConfiguration.Builder()));
    }

    public Builder buildUpon() {
        Builder b = new Builder();
        b.mediaId = mediaId;
        b.uri = uri;
        b.clippingConfiguration = clippingConfiguration.buildUpon();
        return b;
    }

    public static final class Builder {
        public String mediaId = "";
        public android.net.Uri uri;
        public ClippingConfiguration.Builder clippingConfiguration = new ClippingConfiguration.Builder();

        public MediaItem build() {
            return new MediaItem(mediaId, uri, new ClippingConfiguration(clippingConfiguration));
        }
    }

    // An end position of Long.MIN_VALUE is the end of the source.
    public static class ClippingConfiguration {
        public final long startPositionMs;
        public final long startPositionUs;
        public final long endPositionMs;
        public final long endPositionUs;

        public ClippingConfiguration(Builder builder) {
            this.startPositionMs = builder.startPositionMs;
            this.startPositionUs = androidx.media3.common.util.Util.msToUs(builder.startPositionMs);
            this.endPositionMs = builder.endPositionMs;
            this.endPositionUs = androidx.media3.common.util.Util.msToUs(builder.endPositionMs);
        }

        public Builder buildUpon() {
            Builder b = new Builder();
            b.startPositionMs = this.startPositionMs;
            b.endPositionMs = this.endPositionMs;
            return b;
        }

        public static final class Builder {
            /**
             * Nothing checks these values here, while media3's setters reject a negative start and
             * any negative end other than the end-of-source value.
             */
            public long startPositionMs;
            public long endPositionMs = Long.MIN_VALUE;
        }
    }
}
