/*
 * Mutable width and height bounds, with every field defaulting to 0.
 */
package dimensions;

public class SizeConstraint {
    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;
}
