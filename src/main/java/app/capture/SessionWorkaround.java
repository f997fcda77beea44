/*
 * Reports whether a capture session needs a workaround.
 */
package app.capture;

public interface SessionWorkaround {
    boolean needsWorkaround();
}
