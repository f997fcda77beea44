// Stand-in for androidx.media3.exoplayer.mediacodec.LoudnessCodecController.
package androidx.media3.exoplayer.mediacodec;

import android.os.Bundle;

public class LoudnessCodecController {
    public interface LoudnessParameterUpdateListener {
        // DEFAULT keeps the parameters unchanged.
        default Bundle onLoudnessParameterUpdate(Bundle parameters) { return parameters; }
    }
}
