/*
 * Holds one value, fixed at construction.
 */
package app.core;

public class SyncResult {
    public final Object value;

    public SyncResult(Object value) {
        this.value = value;
    }
}
