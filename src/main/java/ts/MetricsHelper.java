package ts;

// Track id source handed to section readers on init (TrackIdGenerator role).
public class MetricsHelper {
    public int nextId;
}
