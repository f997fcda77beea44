/*
 * Receives a single untyped value through onValue.
 */
package app.callback;

public interface ValueCallback {
    void onValue(Object value);
}
