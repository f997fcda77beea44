// Stand-in for androidx.media3.exoplayer.FormatHolder.
package androidx.media3.exoplayer;

public class FormatHolder {
    public Object format;
    public Object drmSession;
}
