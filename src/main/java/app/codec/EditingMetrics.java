/*
 * Builds the platform ended event for one export: createBuilder stamps the time since this object
 * was made, populate adds the exporter, the muxer and the output duration, and the static helpers
 * turn a config's items and path into media item infos and a metadata bundle.
 */
package app.codec;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/** Editing metrics for one export (media3 EditingMetricsCollector role). */
public class EditingMetrics {
    /** Export error code to EditingEndedEvent.ERROR_CODE_*. */
    public static final SparseIntArray ERROR_CODES = new SparseIntArray();

    static {
        int[] from = {1000, 1001, 2000, 2001, 2002, 2004, 2005, 2006, 2007, 2008, 3001, 3002, 3003, 4001, 4002, 4003, 5001, 6001, 7001};
        for (int i = 0; i < from.length; i++) {
            // Index 0 and index 1 both give 2, and later codes give their index plus one, so 2000
            // gives 3 and 7001 at index 18 gives 19.
            ERROR_CODES.put(from[i], i == 0 ? 2 : i + 1);
        }
    }

    public MetricsSession session;
    /**
     * Taken at construction, so the elapsed time in createBuilder covers the whole life of this
     * object.
     */
    public final long createdAt = SystemClock.elapsedRealtime();
    public String exporterName = "androidx.media3:media3-transformer";
    public String muxerName;

    public EditingMetrics(MetricsSession session) {
        this.session = session;
    }

    public EditingEndedEvent.Builder createBuilder(int finalState) {
        return new EditingEndedEvent.Builder(finalState)
                .setTimeSinceCreatedMillis(SystemClock.elapsedRealtime() - createdAt);
    }

    public void populate(EditingEndedEvent.Builder builder, CompressorConfig config, boolean cancelled) {
        if (exporterName != null) {
            builder.setExporterName(exporterName);
        }
        if (muxerName != null) {
            builder.setMuxerName(muxerName);
        }
        // A cancelled export, or a duration left at the default -1, leaves the output item info
        // unset.
        if (!cancelled && config.durationMs >= 0) {
            builder.setOutputMediaItemInfo(new MediaItemInfo.Builder().setDurationMillis(config.durationMs).build());
        }
    }

    public static ArrayList collectItems(List items) {
        ArrayList out = new ArrayList();
        for (Object item : items) {
            // Items that are not MediaItemInfo become empty infos, so the output keeps one entry
            // per input item.
            out.add(item instanceof MediaItemInfo ? item : new MediaItemInfo.Builder().build());
        }
        return out;
    }

    public static Bundle buildMetadata(CompressorConfig config) {
        Bundle bundle = new Bundle();
        bundle.putInt("itemCount", config.items.size());
        if (config.outputPath != null) {
            bundle.putString("outputPath", config.outputPath);
        }
        return bundle;
    }
}
