package app.cues;

import java.util.List;

// Cues with timing: start, cue list (payload), duration (extras) and end.
public class CueEvent {
    public final long timeUs;
    public final List payload;
    public final long extras;
    public final long endTimeUs;

    public CueEvent(List payload, long timeUs, long durationUs) {
        this.payload = payload;
        this.timeUs = timeUs;
        this.extras = durationUs;
        this.endTimeUs = durationUs == -9223372036854775807L || timeUs == -9223372036854775807L ? -9223372036854775807L : timeUs + durationUs;
    }
}
