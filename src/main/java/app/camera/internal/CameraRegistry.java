package app.camera.internal;

import java.util.LinkedHashMap;
import java.util.Map;

// CameraRepository: cameras by id (lock and release state inherited).
public class CameraRegistry extends camera.SessionTracker {
    public final Map<String, CameraHandle> cameras = new LinkedHashMap<>();
}
