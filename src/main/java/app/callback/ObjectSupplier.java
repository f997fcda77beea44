package app.callback;

/** A supplier of objects. */
public interface ObjectSupplier {

    /** Returns the supplied object. */
    Object get();
}
