package app.extractor;

import androidx.media3.extractor.TrackOutput;

// H.262 user-data reader: the caption track outputs.
public class UserDataReader {
    public TrackOutput[] outputs;

    public UserDataReader(TrackOutput[] outputs) {
        this.outputs = outputs;
    }
}
