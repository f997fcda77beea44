package futures;

// Value stored in a SettableBaseFuture that was cancelled.
public final class Cancellation {
    public final boolean interrupted;

    public Cancellation(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
