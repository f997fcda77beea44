/*
 * Callback that creates a collection, typed only as Object.
 */
package app.util;

public interface ObjectFactory {
    Object createCollection();
}
