// Stand-in for androidx.media3.common.PlaybackParameters.
package androidx.media3.common;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    /**
     * This stub takes any speed and pitch, while media3 requires both to be above zero.
     */
    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
