/*
 * Single-method interface turning one untyped value into an untyped result.
 */
package app.dispatch;

public interface Dispatcher {
    Object dispatch(Object value);
}
