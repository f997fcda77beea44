package compression;

// The source video: path, size in bytes, bitrate and resolution.
public class CompressionTarget {
    public String path;
    public long size;
    public int bitrate;
    public int width;
    public int height;

    public CompressionTarget(String path, long size, int bitrate, int width, int height) {
        this.path = path;
        this.size = size;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
