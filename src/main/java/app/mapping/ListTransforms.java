/*
 * Wraps a list in a read-only view that passes each element through a function whenever it is
 * read.
 */
package app.mapping;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;
import java.util.function.Function;

public final class ListTransforms {
    // Live view applying fn to each element on read.
    public static List transform(List list, Function fn) {
        // The view has no set, add or remove, so AbstractList rejects writes; size follows the
        // backing list, and fn runs again on every get with no caching.
        class View extends AbstractList implements RandomAccess {
            public Object get(int index) {
                return fn.apply(list.get(index));
            }

            public int size() {
                return list.size();
            }
        }
        return new View();
    }
}
