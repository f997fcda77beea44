// Stand-in for media3's DRM key request info.
package androidx.media3.exoplayer.drm;

public class KeyRequestInfo {
    public byte[] data;
    public String licenseServerUrl;
}
