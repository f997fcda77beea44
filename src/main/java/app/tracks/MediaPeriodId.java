package app.tracks;

/** Identifies a media period. */
public class MediaPeriodId {
    public Object periodUid;
    public long windowSequenceNumber = -1;
}
