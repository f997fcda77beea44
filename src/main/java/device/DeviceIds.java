package device;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

// Fallback device id when ANDROID_ID is unusable: a random id kept in preferences.
public final class DeviceIds {
    public static volatile String fallbackId;

    private DeviceIds() {}

    public static void handleMissingId(Application app) {
        SharedPreferences prefs = app.getSharedPreferences("device_ids", 0);
        String id = prefs.getString("fallback_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fallback_id", id).apply();
        }
        fallbackId = id;
    }
}
