/*
 * Mutable holder of a single integer mode, set at construction.
 */
package unnamed;

public class ModeHolder {
    public int mode;

    public ModeHolder(int mode) {
        this.mode = mode;
    }
}
