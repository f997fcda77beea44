/*
 * Holds a media period's prepare state and tells its listener once a seek map is present.
 */
package media;

import extract.SeekIndex;

// Progressive media period state touched when the extractor delivers its seek map.
public class MediaPeriod {
    public final Listener listener;
    public SeekIndex seekMap;
    public Object metadataHeaders;
    /**
     * Starts as C.TIME_UNSET until a duration is known.
     */
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean isLive;
    public int dataType = 1;
    public boolean prepared;

    public MediaPeriod(Listener listener) {
        this.listener = listener;
    }

    public void maybeFinishPrepare() {
        // prepared is set before the callback, so onPrepared fires at most once and never without
        // a seek map.
        if (prepared || seekMap == null) return;
        prepared = true;
        listener.onPrepared(this);
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);

        void onPrepared(MediaPeriod period);
    }
}
