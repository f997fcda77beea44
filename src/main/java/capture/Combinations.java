package capture;

import camera.StreamCombination;
import camera.StreamFormat;
import camera.StreamSettings;
import camera.StreamSize;
import java.util.ArrayList;
import java.util.List;
import streams.StreamConfigs;

public final class Combinations {
    // A preview of the first size with a still-capture stream of the second size: JPEG, then JPEG_R (Ultra HDR).
    public static List<StreamCombination> forSizes(StreamSize first, StreamSize second) {
        List<StreamCombination> list = new ArrayList<>();
        for (StreamFormat format : new StreamFormat[] {StreamFormat.JPEG, StreamFormat.JPEG_R}) {
            StreamCombination combination = new StreamCombination();
            combination.addConfig(StreamConfigs.create(StreamFormat.PRIV, first, StreamSettings.DEFAULT_USE));
            combination.addConfig(StreamConfigs.create(format, second, StreamSettings.DEFAULT_USE));
            list.add(combination);
        }
        return list;
    }
}
