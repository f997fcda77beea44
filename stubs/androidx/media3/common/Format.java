// Stand-in for androidx.media3.common.Format.
package androidx.media3.common;

public class Format {
    public String sampleMimeType;
    public int width = -1;
    public int height = -1;
}
