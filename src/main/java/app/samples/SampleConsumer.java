/*
 * Receives each sample's time in microseconds with its bytes.
 */
package app.samples;

import androidx.media3.common.util.ParsableByteArray;

public interface SampleConsumer {
    void consumeSample(long timeUs, ParsableByteArray data);
}
