// Stand-in for media3 SphericalGLSurfaceView: a listeners, s0 SurfaceTexture, t0 Surface.
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class SphericalGLSurfaceView {
    public interface VideoSurfaceListener {
        void onVideoSurfaceDestroyed();
    }

    public final CopyOnWriteArrayList<VideoSurfaceListener> a = new CopyOnWriteArrayList<>();
    public SurfaceTexture s0;
    public Surface t0;
}
