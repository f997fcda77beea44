package app.extractor;

import androidx.media3.extractor.TrackOutput;

// SEI reader: the caption track outputs.
public class SeiReader {
    public TrackOutput[] outputs;

    public SeiReader(TrackOutput[] outputs) {
        this.outputs = outputs;
    }
}
