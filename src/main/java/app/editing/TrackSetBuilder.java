package app.editing;

import app.mapping.CountHolder;
import java.util.ArrayList;
import java.util.List;

// EditedMediaItemSequence.Builder; the track-type counter may be shared between builders.
public class TrackSetBuilder {
    public final CountHolder counter;
    public final List<Object> items = new ArrayList<>();

    public TrackSetBuilder(CountHolder counter) {
        this.counter = counter;
    }
}
