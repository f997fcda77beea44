package common;

// Timestamp adjuster handed to section readers on init.
public class ControllerCallback {
    public long firstSampleTimestampUs;
}
