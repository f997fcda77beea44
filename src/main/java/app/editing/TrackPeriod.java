/*
 * toConfig returns a fresh config, so replacing that config's item never changes this period.
 */
package app.editing;

import androidx.media3.common.MediaItem;

// EditedMediaItem.
public class TrackPeriod {
    public final MediaItem mediaItem;

    public TrackPeriod(TrackConfig config) {
        this.mediaItem = config.mediaItem;
    }

    public TrackConfig toConfig() {
        return new TrackConfig(mediaItem);
    }
}
