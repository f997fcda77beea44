/*
 * Holds a device quirk list; contains reports whether any entry is an instance of the given class,
 * subclasses included.
 */
package app.compat;

import java.util.List;

public class Quirks {
    public final List<Object> quirks;

    public Quirks(List<Object> quirks) {
        this.quirks = quirks;
    }

    public boolean contains(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) return true;
        }
        return false;
    }
}
