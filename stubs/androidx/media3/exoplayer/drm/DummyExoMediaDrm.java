// Stand-in for androidx.media3.exoplayer.drm.DummyExoMediaDrm (no DRM: no properties).
package androidx.media3.exoplayer.drm;

public class DummyExoMediaDrm implements ExoMediaDrm {
    @Override public void setPropertyString(String name, String value) {}

    @Override public String getPropertyString(String name) { return ""; }
}
