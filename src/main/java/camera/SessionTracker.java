/*
 * Keeps the set of cameras being released and the completer and future of the deinit step. The
 * Listeners, ReleaseCompleter and ReleaseFuture accessors read and write these same fields, so
 * code using either set of names sees one shared state.
 */
package camera;

import app.core.PendingFuture;
import future.ResultCompleter;
import java.util.HashSet;
import java.util.Set;

// CameraRepository state; DispatchAdapter reads the fields, TaskRunner the property names below.
public class SessionTracker {
    public final Object lock = new Object();
    public final Set<Object> releasingCameras = new HashSet<>();
    public ResultCompleter deinitCompleter;
    public PendingFuture deinitFuture;

    public Set<Object> getListeners() {
        return releasingCameras;
    }

    public ResultCompleter getReleaseCompleter() {
        return deinitCompleter;
    }

    public void setReleaseCompleter(ResultCompleter completer) {
        deinitCompleter = completer;
    }

    public PendingFuture getReleaseFuture() {
        return deinitFuture;
    }

    public void setReleaseFuture(PendingFuture future) {
        deinitFuture = future;
    }
}
