/*
 * Three ways to answer a method call: a value, an error triple or not implemented.
 */
package app.messaging;

public interface MethodResultSink {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
