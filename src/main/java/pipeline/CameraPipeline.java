package pipeline;

import android.os.HandlerThread;
import java.util.concurrent.Executor;

// CameraX instance state read by the shutdown tail (TaskRunner kind 10).
public class CameraPipeline {
    public final PresenceMonitor presenceMonitor = new PresenceMonitor();
    public HandlerThread handlerThread;
    public Executor executor;
}
