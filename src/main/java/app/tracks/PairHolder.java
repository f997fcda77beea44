/*
 * Fixed pair of two values; neither is checked, so either may be null.
 */
package app.tracks;

/** A pair of values. */
public class PairHolder {
    public final Object first;
    public final Object second;

    public PairHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
