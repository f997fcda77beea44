// Stand-in for androidx.media3.exoplayer.drm.DrmSessionManager.
package androidx.media3.exoplayer.drm;

public interface DrmSessionManager {
    interface DrmSessionReference {
        void release();
    }
}
