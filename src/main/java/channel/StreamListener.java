/*
 * Adapts the app's event-stream handler contract to one where implementers get their sink through
 * setEventSink and are stopped through onCancel.
 */
package channel;

import app.messaging.EventSink;

// Stream handler under the name setEventSink; onListen adapts an app EventSink to it.
public interface StreamListener extends app.messaging.EventStreamHandler {
    void setEventSink(Object arguments, StreamSink sink);

    void onCancel();

    @Override
    default void onListen(Object arguments, EventSink events) {
        // Sinks that already are StreamSinks go through unwrapped; any other sink gets a
        // forwarding wrapper.
        if (events instanceof StreamSink) {
            setEventSink(arguments, (StreamSink) events);
            return;
        }
        setEventSink(arguments, new StreamSink() {
            public void success(Object event) { events.success(event); }

            public void error(String code, String message, Object details) { events.error(code, message, details); }

            public void endOfStream() { events.endOfStream(); }
        });
    }
}
