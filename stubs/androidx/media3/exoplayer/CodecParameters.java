// Stand-in for androidx.media3.exoplayer.CodecParameters (codec key/values).
package androidx.media3.exoplayer;

public class CodecParameters {
    public final android.os.Bundle values = new android.os.Bundle();
}
