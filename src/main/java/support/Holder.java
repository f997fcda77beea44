/*
 * Mutable two-slot container; the no-arg constructor leaves both slots null so they can be
 * assigned later.
 */
package support;

/** A pair holder (primary, secondary). */
public class Holder {
    public Object primary;
    public Object secondary;

    public Holder() {
    }

    public Holder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
