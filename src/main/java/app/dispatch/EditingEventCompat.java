/*
 * Static helpers that each make exactly one call on an EditingEndedEvent.Builder and return
 * nothing. One adds an input media item's info and the other sets the metrics bundle, so callers
 * keep using their own builder reference.
 */
package app.dispatch;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;
import android.os.Bundle;

/** API 35 EditingEndedEvent.Builder calls kept out of line. */
public final class EditingEventCompat {
    public static void addMediaItem(EditingEndedEvent.Builder builder, MediaItemInfo info) {
        builder.addInputMediaItemInfo(info);
    }

    public static void setMetadata(EditingEndedEvent.Builder builder, Bundle metadata) {
        builder.setMetricsBundle(metadata);
    }
}
