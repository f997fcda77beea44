package app.events;

import java.util.BitSet;

// FlagSet.Builder: collects event flags; get() hands out the collected set and starts a new one.
public class FlagBuilder {
    public BitSet flags = new BitSet();

    public synchronized void invoke(int flag) {
        flags.set(flag);
    }

    public synchronized BitSet get() {
        BitSet built = flags;
        flags = new BitSet();
        return built;
    }
}
