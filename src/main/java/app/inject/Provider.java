/*
 * A single-method supplier interface: get returns the provided object, untyped.
 */
package app.inject;

public interface Provider {
    Object get();
}
