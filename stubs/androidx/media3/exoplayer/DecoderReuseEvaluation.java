// Stand-in for androidx.media3.exoplayer.DecoderReuseEvaluation.
package androidx.media3.exoplayer;

public class DecoderReuseEvaluation {
    public String decoderName;
    public int result;
}
