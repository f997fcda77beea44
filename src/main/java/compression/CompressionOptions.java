package compression;

// Caller-chosen overrides of a compression; null = not set.
public class CompressionOptions {
    public SizeConstraint sizeConstraint;
    public Integer frameRate;
    public Integer bitrate;
    public Integer rotation;
    public Integer width;
    public Integer height;
    public Boolean removeAudio;
    public Long startTime;
    public Long endTime;
}
