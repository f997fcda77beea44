package app.export;

// Payload of DelayedTask 9: moves the loader to its next item.
public class LoaderAdvanceTask {
    public final SequenceLoader loader;
    public long processedDurationUs;

    public LoaderAdvanceTask(SequenceLoader loader) {
        this.loader = loader;
    }
}
