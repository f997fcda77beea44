/*
 * Shared state: an atomic collecting flag and the cancelable job that does the collecting.
 */
package source;

import async.CancelableJob;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraIdSource {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public CancelableJob collectJob;
}
