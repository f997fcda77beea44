package app.pool;

/** Creates a new pooled object. */
public interface PoolFactory {
    Object create();
}
