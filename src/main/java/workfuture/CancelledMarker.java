/*
 * Value that a SettableResult stores on cancel, recording whether interruption was requested.
 */
package workfuture;

public final class CancelledMarker {
    public final boolean interrupted;

    public CancelledMarker(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
