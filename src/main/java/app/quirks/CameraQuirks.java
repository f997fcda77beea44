/*
 * Holds a Quirks instance fixed at construction and returns it unchanged.
 */
package app.quirks;

import app.compat.Quirks;

public class CameraQuirks {
    public final Quirks quirks;

    public CameraQuirks(Quirks quirks) {
        this.quirks = quirks;
    }

    public Quirks getQuirks() {
        return quirks;
    }
}
