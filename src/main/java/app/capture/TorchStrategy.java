/*
 * Decides whether the torch stands in for the flash during capture.
 */
package app.capture;

public interface TorchStrategy {
    boolean useTorchAsFlash();
}
