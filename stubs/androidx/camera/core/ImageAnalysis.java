// Stand-in for CameraX ImageAnalysis: its Analyzer takes each frame.
package androidx.camera.core;

public class ImageAnalysis {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
