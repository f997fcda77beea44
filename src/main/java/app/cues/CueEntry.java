package app.cues;

// Encoded subtitle sample at timeUs.
public class CueEntry {
    public final long timeUs;
    public final byte[] data;

    public CueEntry(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
