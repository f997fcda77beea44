/*
 * Receives each finished analysis result as an untyped object.
 */
package analysis;

public interface AnalysisObserver {
    void onAnalyzed(Object result);
}
