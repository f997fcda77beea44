package app.util;

import android.os.Bundle;
import android.os.Parcel;

public final class BundleParcelUtil {
    // AIDL layout: 1 then the bundle, or 0 for null.
    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }
}
