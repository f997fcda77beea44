// Stand-in for androidx.media3.exoplayer.drm.ExoMediaDrm.
package androidx.media3.exoplayer.drm;

import java.util.UUID;

public interface ExoMediaDrm {
    interface Provider {
        ExoMediaDrm acquireExoMediaDrm(UUID uuid);
    }

    void setPropertyString(String name, String value);

    String getPropertyString(String name);
}
