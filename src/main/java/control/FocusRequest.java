/*
 * Immutable focus point given by its x and y coordinates.
 */
package control;

public class FocusRequest {
    public final float x;
    public final float y;

    public FocusRequest(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
