/*
 * Built from a TrackSetBuilder: wraps its items in a new EventList and keeps the builder's own
 * counter object.
 */
package app.editing;

import app.mapping.CountHolder;
import app.mapping.EventList;

// EditedMediaItemSequence: its periods in order.
public class TrackGroup {
    public final EventList periods;
    public final CountHolder counter;

    public TrackGroup(TrackSetBuilder builder) {
        this.periods = new EventList(builder.items);
        this.counter = builder.counter;
    }
}
