package compression;

// Target quality of a video compression.
public enum VideoQuality {
    HIGH, MEDIUM, LOW, VERY_LOW, ULTRA_LOW
}
