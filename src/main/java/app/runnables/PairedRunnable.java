package app.runnables;

import app.compat.RecreationCallbacks;

// Runnable over two values; 14: the recreate callbacks start tracking the activity token.
public class PairedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 14) ((RecreationCallbacks) first).currentlyRecreatingToken = second;
    }
}
