/*
 * Same shape as Dispatcher: one method mapping an untyped value to a result.
 */
package app.dispatch;

public interface VoidDispatcher {
    Object dispatch(Object value);
}
