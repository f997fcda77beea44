package app.result;

import android.os.Bundle;
import android.os.Parcel;

import bundling.Bundleable;

import java.util.ArrayList;
import java.util.List;

public final class Failure {
    // Cue encoder: a marshalled Parcel holding a Bundle with the cues' bundles under "c" and the duration under "d".
    public static byte[] wrap(List cues, long durationUs) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (Object cue : cues) {
            bundles.add(((Bundleable) cue).toBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", durationUs);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
