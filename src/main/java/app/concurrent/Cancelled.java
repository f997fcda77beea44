package app.concurrent;

/** Marks a future state as cancelled. */
public final class Cancelled {
    public final boolean interrupted;

    public Cancelled(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
