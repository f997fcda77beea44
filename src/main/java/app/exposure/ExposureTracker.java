/*
 * Holds the current exposure mode, which stays auto until reassigned.
 */
package app.exposure;

public class ExposureTracker {
    public ExposureSetting setting = ExposureSetting.auto;
}
