package app.editing;

// Trim request: position = where the export starts (us), anchor = key frame before it (us).
public class ClipState {
    public long position;
    public long anchor;

    public ClipState(long position, long anchor) {
        this.position = position;
        this.anchor = anchor;
    }
}
