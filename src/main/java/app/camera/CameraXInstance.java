/*
 * Constructor-filled holder for a camera pipeline; the executor it sets is a field inherited from
 * CameraPipeline.
 */
package app.camera;

import app.camera.internal.CameraRegistry;

import kotlin.Lazy;

// CameraX instance: camera factory, lazily made rotation tracker, camera repository.
public class CameraXInstance extends pipeline.CameraPipeline {
    public CameraController controller;
    /**
     * The Lazy defers building the rotation tracker until its value is first read.
     */
    public Lazy rotationTrackerLazy;
    public CameraRegistry cameraRegistry;

    public CameraXInstance(CameraController controller, Lazy rotationTrackerLazy, CameraRegistry cameraRegistry, java.util.concurrent.Executor executor) {
        this.controller = controller;
        this.rotationTrackerLazy = rotationTrackerLazy;
        this.cameraRegistry = cameraRegistry;
        this.executor = executor;
    }
}
