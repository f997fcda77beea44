// Stand-in for androidx.media3.exoplayer.source.MediaLoadData (R8: a = data type).
package androidx.media3.exoplayer.source;

public class MediaLoadData {
    public final int a;

    public MediaLoadData(int a) {
        this.a = a;
    }
}
