/*
 * Wraps a mutable, publicly exposed collection of items and adds no behavior.
 */
package app.media;

import java.util.Collection;

public class Selection {
    public Collection items;

    public Selection(Collection items) {
        this.items = items;
    }
}
