/*
 * Carries one fixed integer index.
 */
package options;

public class IndexedOption {
    public final int index;

    public IndexedOption(int index) {
        this.index = index;
    }
}
