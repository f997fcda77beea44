/*
 * Mutable holder of a single long id.
 */
package platform;

public class MotionEventId {
    public long id;

    public MotionEventId(long id) {
        this.id = id;
    }
}
