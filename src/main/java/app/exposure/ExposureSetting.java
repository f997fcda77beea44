/*
 * Two exposure modes; auto is the tracker's starting value.
 */
package app.exposure;

public enum ExposureSetting {
    auto, locked
}
