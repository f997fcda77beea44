/*
 * compare yields 1 for greater, 2 for equal and 4 for less, and a group with no flag bits set
 * always passes. Example: flags 0x2 demands childStart equal parentStart, so 10 against 10 matches
 * and 12 against 10 fails.
 */
package bounds;

// ViewBoundsCheck flags: 3-bit GT/EQ/LT masks at 0 (cs-ps), 4 (cs-pe), 8 (ce-ps), 12 (ce-pe).
public class BoundsMatcher {
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;
    public int flags;

    static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    private boolean check(int shift, int x, int y) {
        return (flags & (7 << shift)) == 0 || (flags & (compare(x, y) << shift)) != 0;
    }

    public boolean matches() {
        return check(0, childStart, parentStart) && check(4, childStart, parentEnd)
                && check(8, childEnd, parentStart) && check(12, childEnd, parentEnd);
    }
}
