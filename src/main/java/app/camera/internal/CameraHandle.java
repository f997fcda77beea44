package app.camera.internal;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import app.core.PendingFuture;

import java.util.concurrent.CompletableFuture;

// Camera device stand-in: release closes it at once; until then frames go to its analyzer.
public class CameraHandle extends camera.UseCaseHost {
    public final String id;
    public volatile boolean released;
    public ImageAnalysis.Analyzer analyzer;

    public CameraHandle(String id) {
        this.id = id;
    }

    public PendingFuture release() {
        released = true;
        return new PendingFuture(CompletableFuture.completedFuture(null));
    }

    public void frame(ImageProxy image) {
        if (!released) analyzer.analyze(image);
    }
}
