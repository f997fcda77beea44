/*
 * Two focus modes; auto is the tracker's starting value.
 */
package app.focus;

public enum FocusSetting {
    auto, locked
}
