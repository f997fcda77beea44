/*
 * Receives stream events, errors made of a code, message and details, and an end signal.
 */
package app.messaging;

public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}
