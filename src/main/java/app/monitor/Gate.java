package app.monitor;

// Decoder reuse evaluation.
public class Gate {
    public int result;
}
