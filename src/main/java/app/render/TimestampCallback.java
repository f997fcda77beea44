package app.render;

import androidx.media3.common.audio.SpeedChangingAudioProcessor;

// Gets the speed-adjusted time and passes the held texture on with it.
public class TimestampCallback implements SpeedChangingAudioProcessor.TimestampConsumer {
    public final PreviewEffect effect;

    public TimestampCallback(PreviewEffect effect) {
        this.effect = effect;
    }

    @Override
    public void onTimestamp(long adjustedTimeUs) {
        effect.releaser.onFrameAvailable(effect.inputTexture, adjustedTimeUs);
    }
}
