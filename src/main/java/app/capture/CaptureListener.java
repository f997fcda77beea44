/*
 * Marker interface for capture listeners; it declares no methods.
 */
package app.capture;

public interface CaptureListener {
}
