package app.holder;

/** A mutable int out-parameter. */
public class IntHolder {
    public int value;
}
