package app.cues;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import java.util.ArrayList;
import java.util.List;

// Subtitle extractor state: every parsed sample, the output start time, the track output.
public class CueCollector {
    public final List entries = new ArrayList();
    public long outputStartTimeUs = -9223372036854775807L;
    public TrackOutput output;

    public CueCollector(TrackOutput output) {
        this.output = output;
    }

    // Writes the sample as a key frame.
    public void emit(CueEntry entry) {
        int size = entry.data.length;
        output.sampleData(new ParsableByteArray(entry.data), size);
        output.sampleMetadata(entry.timeUs, 1, size, 0, null);
    }
}
