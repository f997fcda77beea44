package compression;

// Optional limits on the output; empty when no limit is set.
public class SizeConstraint {
    public Integer maxWidth;
    public Integer maxHeight;
    public Long maxFileSize;

    public boolean isEmpty() {
        return maxWidth == null && maxHeight == null && maxFileSize == null;
    }
}
