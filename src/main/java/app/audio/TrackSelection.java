package app.audio;

/** A selected track (group and index). */
public class TrackSelection {
    public Object group;
    public int index;
}
