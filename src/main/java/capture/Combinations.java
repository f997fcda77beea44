package capture;

import camera.StreamCombination;
import camera.StreamFormat;
import camera.StreamSettings;
import camera.StreamSize;
import java.util.ArrayList;
import java.util.List;
import streams.StreamConfigs;

public final class Combinations {
    // A preview of the first size with a second private or YUV stream of the second size.
    public static List<StreamCombination> forSizes(StreamSize first, StreamSize second) {
        List<StreamCombination> list = new ArrayList<>();
        for (StreamFormat format : new StreamFormat[] {StreamFormat.PRIV, StreamFormat.YUV}) {
            StreamCombination combination = new StreamCombination();
            combination.addConfig(StreamConfigs.create(StreamFormat.PRIV, first, StreamSettings.DEFAULT_USE));
            combination.addConfig(StreamConfigs.create(format, second, StreamSettings.DEFAULT_USE));
            list.add(combination);
        }
        return list;
    }
}
