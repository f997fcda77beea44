/*
 * Mutable holder whose media item can be swapped before a period is built from it.
 */
package app.editing;

import androidx.media3.common.MediaItem;

// EditedMediaItem.Builder.
public class TrackConfig {
    public MediaItem mediaItem;

    public TrackConfig(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
