/*
 * Observer that receives the whole SessionState after each change.
 */
package app.media.session;

public interface ListenerTarget {
    void onStateChanged(SessionState state);
}
