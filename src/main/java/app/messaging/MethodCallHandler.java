/*
 * Handles one method call and answers through the given result sink.
 */
package app.messaging;

public interface MethodCallHandler {
    void onMethodCall(MethodCallRequest call, MethodResultSink result);
}
