// Stand-in for media3 VideoFrameReleaseHelper: k_2 = vsync duration ns, l = vsync offset ns.
package p5;

public class n_2 {
    public long k_2 = -9223372036854775807L;
    public long l = -9223372036854775807L;
}
