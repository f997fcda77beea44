/*
 * One link in a chain that passes capture-metrics updates onward.
 */
package app.camera;

public interface MetricsHelper {
    void forwardUpdate(MetricsUpdate update);
}
