/*
 * Start and stop hooks for an event stream that feeds an EventSink.
 */
package app.messaging;

public interface EventStreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel();
}
