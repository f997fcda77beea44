/*
 * Holds the current focus mode, which stays auto until reassigned.
 */
package app.focus;

public class FocusTracker {
    public FocusSetting setting = FocusSetting.auto;
}
