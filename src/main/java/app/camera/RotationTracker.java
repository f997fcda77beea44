/*
 * Holds the state for display-rotation tracking; only the orientation listener comes from the
 * constructor.
 */
package app.camera;

import android.view.OrientationEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

// Display rotation provider: orientation listener, registered listeners, last rotation.
public class RotationTracker {
    public final Object lock = new Object();
    public OrientationEventListener orientationListener;
    /**
     * LinkedHashMap keeps listeners in registration order.
     */
    public final Map listeners = new LinkedHashMap();
    /**
     * Starts at -1, before any rotation is stored.
     */
    public int rotation = -1;

    public RotationTracker(OrientationEventListener orientationListener) {
        this.orientationListener = orientationListener;
    }
}
