// Stand-in for an R8 outline class that builds CameraX surface combinations.
package android.support.v4.media.session;

import camera.StreamCombination;
import camera.StreamFormat;
import camera.StreamSettings;
import camera.StreamSize;
import java.util.ArrayList;
import streams.StreamConfigs;

public final class n_2 {
    public static void v(StreamCombination combination, StreamConfigs config, StreamFormat format, StreamSize size, StreamSettings use) {
        combination.addConfig(config);
        combination.addConfig(StreamConfigs.create(format, size, use));
    }

    public static StreamCombination d(ArrayList list, StreamCombination combination) {
        list.add(combination);
        return new StreamCombination();
    }
}
