/*
 * Mutable wrapper around a single camera-state value.
 */
package app.camerastate;

public class CameraValue {
    public Object value;

    public CameraValue(Object value) {
        this.value = value;
    }
}
