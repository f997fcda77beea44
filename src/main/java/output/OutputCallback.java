/*
 * Subtitle with a single event time: its one event list applies from timeUs onward.
 */
package output;

import java.util.Collections;
import java.util.List;

import app.mapping.EventList;

// A subtitle (kind 3: one event list that starts at timeUs).
public class OutputCallback {
    public final int kind;
    public final long timeUs;
    public final EventList events;

    public OutputCallback(int kind, long timeUs, EventList events) {
        this.kind = kind;
        this.timeUs = timeUs;
        this.events = events;
    }

    public int getEventTimeCount() {
        // Exactly one event time exists, so getEventTime returns timeUs for any index.
        return 1;
    }

    public long getEventTime(int index) {
        return timeUs;
    }

    public List getCues(long positionUs) {
        // With timeUs 5000, position 4999 gives an empty list and position 5000 gives the events.
        return positionUs >= timeUs ? events : Collections.emptyList();
    }
}
