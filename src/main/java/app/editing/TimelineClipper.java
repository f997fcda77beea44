package app.editing;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import app.mapping.EventList;
import java.util.ArrayList;
import java.util.List;

public final class TimelineClipper {
    private TimelineClipper() {}

    // Copy of the timeline whose first item in each group is clipped to [startUs, endUs]
    // (times in us). keyFrameUs (the sync sample before startUs) and the flags are not used here.
    public static Timeline clip(Timeline timeline, long startUs, long endUs, long keyFrameUs, boolean audio, boolean video) {
        List<Object> groups = new ArrayList<>();
        for (int g = 0; g < timeline.groups.size(); g++) {
            TrackGroup group = (TrackGroup) timeline.groups.get(g);
            TrackSetBuilder builder = new TrackSetBuilder(group.counter);
            EventList periods = group.periods;
            for (int i = 0; i < periods.size(); i++) {
                TrackPeriod period = (TrackPeriod) periods.get(i);
                TrackConfig config = period.toConfig();
                if (i == 0) {
                    MediaItem.Builder item = period.mediaItem.buildUpon();
                    item.clippingConfiguration.startPositionMs = Util.usToMs(startUs);
                    item.clippingConfiguration.endPositionMs = Util.usToMs(endUs);
                    config.mediaItem = item.build();
                }
                builder.items.add(new TrackPeriod(config));
            }
            groups.add(new TrackGroup(builder));
        }
        return timeline.copy().setGroups(groups).build();
    }
}
