// Stand-in for CameraX ImageAnalysis.Analyzer.
package K;

public interface F_2 {
    void f(w0_2 imageProxy);
}
