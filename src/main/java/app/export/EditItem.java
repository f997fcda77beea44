package app.export;

// One edited media item of a sequence.
public class EditItem {
    public final Object mediaItem;
    public final long durationUs;

    public EditItem(Object mediaItem, long durationUs) {
        this.mediaItem = mediaItem;
        this.durationUs = durationUs;
    }
}
