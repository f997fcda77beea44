// Stand-in for the Honor ads identifier SDK: no id unless a test sets AdvertisingIdClient.id.
package com.hihonor.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static volatile String id;

    public static boolean isAdvertisingIdAvailable(Context context) {
        return id != null && !id.isEmpty();
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(id, false);
    }

    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }
}
