// Stand-in for androidx.media3.exoplayer.Renderer.
package androidx.media3.exoplayer;

public interface Renderer {
    int getTrackType();
}
