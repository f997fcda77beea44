/*
 * Declares a single operation that maps any object to another object.
 */
package app.function;

public interface Transform {
    Object apply(Object value);
}
