// Stand-in for media3 VideoFrameReleaseHelper: the display's vsync duration and offset in ns.
package androidx.media3.exoplayer.video;

public class VideoFrameReleaseHelper {
    public long vsyncDurationNs = -9223372036854775807L;
    public long vsyncOffsetNs = -9223372036854775807L;
}
