// Stand-in for the Huawei HMS ads identifier SDK: no id unless a test sets AdvertisingIdClient.id.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static volatile String id;

    public static boolean isAdvertisingIdAvailable(Context context) {
        return id != null && !id.isEmpty();
    }

    /**
     * Reads only the static id and always reports limit tracking off.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (id == null) {
            throw new IOException("Advertising id not available");
        }
        return new Info(id, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
