package app.tracks;

/** Identifies a media period (MediaPeriodId role). */
public class Format2 {
    public Object periodUid;
    public long windowSequenceNumber = -1;
}
