/*
 * Four device orientations: portrait up or down, landscape left or right.
 */
package app.plugin;

public enum Orientation {
    PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
}
