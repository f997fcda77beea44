/*
 * Tracks the analytics collector's media period queue, its playing, reading and current period
 * ids, and which timeline each tracked id belongs to. findCurrentPeriod works from its arguments
 * alone, while updateTimelines rebuilds the map from this object's fields.
 */
package app.queue;

import app.mapping.ImmutableList;
import app.player.PeriodState;
import app.player.PlayerImpl;
import app.player.PlayerTimeline;
import app.playback.PlayerBase;
import app.tracks.MediaPeriodId;

import java.util.HashMap;
import java.util.Map;

/** Media period queue of the analytics collector (MediaPeriodQueueTracker role). */
public class QueueTracker {
    public Object queue = ImmutableList.of();
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public Object period = new PeriodState();
    public final Map<Object, Object> timelines = new HashMap<>();

    /** The queue entry whose period uid is that of the player's timeline period, else the playing period. */
    public static MediaPeriodId findCurrentPeriod(PlayerBase player, ImmutableList queue, MediaPeriodId playing, PeriodState period) {
        // An empty queue yields null even when a playing period is given.
        if (queue.isEmpty()) {
            return null;
        }
        PlayerTimeline timeline = player instanceof PlayerImpl ? ((PlayerImpl) player).getTimeline() : null;
        int index = player != null ? player.currentPeriodIndex : -1;
        // Example: timeline uids [a, b] with currentPeriodIndex 1 match the queue entry whose
        // periodUid is b; index 2, or a player that is not a PlayerImpl, falls back to playing.
        if (timeline != null && index >= 0 && index < timeline.periodUids.length) {
            Object uid = timeline.getPeriod(index, period).uid;
            for (Object entry : queue) {
                if (uid.equals(((MediaPeriodId) entry).periodUid)) {
                    return (MediaPeriodId) entry;
                }
            }
        }
        return playing;
    }

    /** Records the timeline each tracked period belongs to. */
    public void updateTimelines(Object timeline) {
        // Cleared first so ids no longer tracked lose their old timeline; an id that appears twice
        // is simply mapped once.
        timelines.clear();
        for (Object id : new Object[] {playingPeriod, readingPeriod, currentPeriod}) {
            if (id != null) {
                timelines.put(id, timeline);
            }
        }
        if (queue instanceof ImmutableList) {
            for (Object id : (ImmutableList) queue) {
                timelines.put(id, timeline);
            }
        }
    }
}
