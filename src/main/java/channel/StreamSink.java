/*
 * App EventSink subtype that StreamListener.onListen passes through without wrapping.
 */
package channel;

public interface StreamSink extends app.messaging.EventSink {
}
