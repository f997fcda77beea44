// Stand-in for androidx.media3.exoplayer.drm.FrameworkMediaDrm: no platform DRM, only known schemes and properties.
package androidx.media3.exoplayer.drm;

import android.media.UnsupportedSchemeException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FrameworkMediaDrm implements ExoMediaDrm {
    public static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    public static final UUID CLEARKEY = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);
    public final UUID uuid;
    public final Map<String, String> properties = new HashMap<>();

    public FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        // Any UUID other than these two throws here, while media3 asks the platform MediaDrm, so
        // any scheme the device supports is accepted.
        if (!WIDEVINE.equals(uuid) && !CLEARKEY.equals(uuid)) {
            throw new UnsupportedSchemeException("Unsupported scheme: " + uuid);
        }
        this.uuid = uuid;
        // The value is fixed here, while media3 reads it from the device's MediaDrm.
        properties.put("securityLevel", "L1");
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException e) {
            throw new UnsupportedDrmException(e);
        } catch (Exception e) {
            // Both failures are wrapped the same way here, while media3 gives each its own reason
            // code.
            throw new UnsupportedDrmException(e);
        }
    }

    @Override public void setPropertyString(String name, String value) { properties.put(name, value); }

    @Override public String getPropertyString(String name) { return properties.get(name); }
}
