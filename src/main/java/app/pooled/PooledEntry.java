package app.pooled;

/** A reusable pool entry. */
public final class PooledEntry {
    public Object value;
}
