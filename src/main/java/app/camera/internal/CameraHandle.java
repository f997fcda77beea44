package app.camera.internal;

import app.core.PendingFuture;

import java.util.concurrent.CompletableFuture;

// Camera device stand-in: release closes it at once; until then frames go to its analyzer.
public class CameraHandle extends camera.UseCaseHost {
    public final String id;
    public volatile boolean released;
    public K.F_2 analyzer;

    public CameraHandle(String id) {
        this.id = id;
    }

    public PendingFuture release() {
        released = true;
        return new PendingFuture(CompletableFuture.completedFuture(null));
    }

    public void frame(K.w0_2 image) {
        if (!released) analyzer.f(image);
    }
}
