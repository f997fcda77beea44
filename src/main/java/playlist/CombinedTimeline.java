/*
 * Holds a shared, mutable static unset index starting at -1.
 */
package playlist;

public class CombinedTimeline {
    public static int unsetIndex = -1;
}
