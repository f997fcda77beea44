// Stand-in for androidx.media3.exoplayer.source.LoadEventInfo.
package androidx.media3.exoplayer.source;

/**
 * Keeps only bytesLoaded.
 */
public class LoadEventInfo {
    public long bytesLoaded;
}
