/*
 * Carries one decoded subtitle result, tagged with its time and a subsample offset. deliver fills
 * all three values at once. getCues shifts the requested position by the offset before asking the
 * subtitle. release resets the flags and the subtitle, then pushes the buffer onto the front of
 * the owner's pending deque.
 */
package sequencing;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import output.OutputCallback;

// Decoder output buffer (SubtitleOutputBuffer); release returns it to the owner's free deque.
public class OutputBuffer {
    public final SequencedFutureManager owner;
    public final int kind;
    public int flags;
    public long timeUs;
    public long subsampleOffsetUs;
    public OutputCallback subtitle;

    public OutputBuffer(SequencedFutureManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isEndOfStream() {
        // Bit 4 marks end of stream; for example, flags 5 (4|1) gives true and flags 1 gives
        // false.
        return (flags & 4) != 0;
    }

    public void deliver(long timeUs, OutputCallback subtitle, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.subtitle = subtitle;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public List getCues(long positionUs) {
        // With no subtitle this returns an empty list; otherwise the query uses positionUs minus
        // the offset, so 5000000 with an offset of 1000000 asks for 4000000.
        return subtitle == null ? Collections.emptyList() : subtitle.getCues(positionUs - subsampleOffsetUs);
    }

    /**
     * timeUs and subsampleOffsetUs keep their old values until the next deliver; owner.pending
     * must hold an ArrayDeque, or the cast throws ClassCastException.
     */
    public void release() {
        flags = 0;
        subtitle = null;
        ((ArrayDeque<OutputBuffer>) owner.pending).addFirst(this);
    }
}
