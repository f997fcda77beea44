/*
 * Holds one mutable static integer setting, which starts at two.
 */
package app.mapping;

public final class Limits {
    public static int threshold = 2;
}
