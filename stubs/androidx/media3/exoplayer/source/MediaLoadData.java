// Stand-in for androidx.media3.exoplayer.source.MediaLoadData.
package androidx.media3.exoplayer.source;

/**
 * Keeps only dataType.
 */
public class MediaLoadData {
    public final int dataType;

    public MediaLoadData(int dataType) {
        this.dataType = dataType;
    }
}
