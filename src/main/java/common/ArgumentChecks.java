/*
 * Throws an IllegalArgumentException with no message when a required condition is false.
 */
package common;

public final class ArgumentChecks {
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
