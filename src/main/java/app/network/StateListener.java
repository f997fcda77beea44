/*
 * Callback that receives an integer network type when the state changes.
 */
package app.network;

public interface StateListener {
    void onStateChanged(int networkType);
}
