/*
 * Groups a stop flag, a frame tracker, a camera id source and a lazily built session holder.
 */
package pipeline;

import capture.FrameTracker;
import control.SessionHolder;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Lazy;
import kotlin.LazyKt;
import source.CameraIdSource;

public class PresenceMonitor {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final FrameTracker frameTracker = new FrameTracker();
    public final CameraIdSource cameraIdSource = new CameraIdSource();
    /**
     * The session holder is built by its no-argument constructor on first value access, not
     * together with the monitor.
     */
    public Lazy<SessionHolder> lazySession = LazyKt.lazy(SessionHolder::new);
}
