// Stand-in for media3 SphericalGLSurfaceView.
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class SphericalGLSurfaceView {
    /**
     * media3's listener also has onVideoSurfaceCreated(Surface).
     */
    public interface VideoSurfaceListener {
        void onVideoSurfaceDestroyed();
    }

    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
