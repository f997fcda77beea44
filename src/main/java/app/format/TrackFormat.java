package app.format;

// Media period id: which period of which window.
public class TrackFormat {
    public final Object periodUid;
    public final int windowIndex;

    public TrackFormat(Object periodUid, int windowIndex) {
        this.periodUid = periodUid;
        this.windowIndex = windowIndex;
    }
}
