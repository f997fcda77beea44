/*
 * Wraps one use value; DEFAULT_USE is the shared instance holding 0.
 */
package camera;

public class StreamSettings {
    public static final StreamSettings DEFAULT_USE = new StreamSettings(0);
    public final int use;

    public StreamSettings(int use) {
        this.use = use;
    }
}
