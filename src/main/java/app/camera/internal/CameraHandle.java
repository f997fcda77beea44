package app.camera.internal;

import app.core.PendingFuture;

import java.util.concurrent.CompletableFuture;

// Camera device stand-in: release closes it at once.
public class CameraHandle extends camera.UseCaseHost {
    public final String id;
    public volatile boolean released;

    public CameraHandle(String id) {
        this.id = id;
    }

    public PendingFuture release() {
        released = true;
        return new PendingFuture(CompletableFuture.completedFuture(null));
    }
}
