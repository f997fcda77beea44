/*
 * Immutable holder of a capture template number.
 */
package app.capture;

public class CaptureConfig {
    public final int template;

    public CaptureConfig(int template) {
        this.template = template;
    }
}
