package text;

import java.util.List;

// Subtitle: cues per time over sorted event times.
public interface CueTimeline {
    List cuesAt(long timeUs);

    long eventTime(int index);

    int nextEventIndex(long timeUs);

    int getTrackCount();
}
