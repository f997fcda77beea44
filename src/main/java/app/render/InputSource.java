package app.render;

import java.util.ArrayList;

// One compositor input: its queued frames and whether it has ended.
public class InputSource {
    public final ArrayList<QueuedFrame> frames = new ArrayList<>();
    public boolean ended;
}
